package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

/**
 * Contract for a sticker shape: geometry, drawing, hit tests and capability flags.
 */
public interface Shape {

  boolean isMarkerShape();

  boolean isResizable();

  boolean isEditable();

  /*
    Draws the outline, the dot and, for shapes with handles, the handle.
   */
  void draw(Canvas canvas, Paint paint, float[] tempPoints);

  /*
    Draws the body of the shape
   */
  void drawBody(Canvas canvas, float[] points, float[] tempPoint, float[] prevPoints, Path path,
      Paint paint);

  /**
   * Rebuilds the body, dot and handle geometry from points. Draw and hit tests read the result, so
   * call this after points change.
   */
  void updateRegion(Region region, float[] points, Path path, Paint paint);

  boolean isHandleHit(float x, float y);

  boolean isBodyHit(float x, float y);

  boolean hasHandles();

  /**
   * Hit test on the shape's own point; false unless overridden.
   */
  boolean isPointHit(float x, float y, float[] points);

  boolean isPointShape();
}
