/*
 * Draws the caller's Path as given; updateRegion is empty, and BaseShape's type checks deny it
 * handles, resizing and editing.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public class PathShape extends BaseShape {

  public void updateRegion(Region region, float[] points, Path path, Paint paint) {
  }

  public void drawBody(Canvas canvas, float[] points, float[] tempPoints, float[] lastPoints, Path path, Paint paint) {
    canvas.drawPath(path, paint);
  }
}
