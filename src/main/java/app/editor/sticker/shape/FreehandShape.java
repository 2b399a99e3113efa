/*
 * Draws the caller's Path unchanged and never updates the region or the base class paths; it
 * reports no handles and cannot be resized or edited.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public class FreehandShape extends BaseShape {

  public void updateRegion(Region region, float[] points, Path path, Paint paint) {
  }

  public void drawBody(Canvas canvas, float[] points, float[] tempPoints,
      float[] lastPoints, Path path, Paint paint) {
    canvas.drawPath(path, paint);
  }

  @Override public boolean isResizable() {
    return false;
  }

  @Override public boolean hasHandles() {
    return false;
  }

  @Override public boolean isEditable() {
    return false;
  }
}
