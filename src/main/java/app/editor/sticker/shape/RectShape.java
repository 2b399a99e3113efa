/*
 * Rectangle sticker whose frame and region are exactly the normalized drag rectangle, with no
 * stroke padding; drawBody draws that same rectangle.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public class RectShape extends BaseShape {

  @Override public void updateRegion(Region region, float[] points, Path path, Paint paint) {

    float left = Math.min(points[0], points[2]);
    float top = Math.min(points[1], points[3]);
    float right = Math.max(points[0], points[2]);
    float bottom = Math.max(points[1], points[3]);
    bodyPath.rewind();
    bodyPath.moveTo(left, top);
    bodyPath.lineTo(right, top);
    bodyPath.lineTo(right, bottom);
    bodyPath.lineTo(left, bottom);
    bodyPath.close();

    // The dot sits one pixel past points[2..3] and the handle one pixel past points[0..1], both
    // outward: dragging from (110,60) to (10,20) gives the dot (9,19) and the handle (111,61).
    int xSign = points[0] > points[2] ? -1 : 1;
    int ySign = points[1] > points[3] ? -1 : 1;

    // update dot path
    dotPath.rewind();
    float dotX = points[2] + xSign;
    float dotY = points[3] + ySign;
    dotPath.addCircle(dotX, dotY, HANDLE_RADIUS, Path.Direction.CW);
    dotPath.computeBounds(dotBounds, true);

    // update handle path
    handlePath.rewind();
    float handleX = points[0] - xSign;
    float handleY = points[1] - ySign;
    handlePath.addCircle(handleX, handleY, HANDLE_RADIUS, Path.Direction.CW);
    handlePath.computeBounds(handleBounds, true);

    // Region edges are truncated to int, while bodyPath keeps the float corners.
    region.set((int) left, (int) top, (int) right, (int) bottom); // update drawable bounds
  }

  @Override public void drawBody(Canvas canvas, float[] points, float[] tempPoints,
      float[] prevPoints, Path path, Paint paint) {
    canvas.drawRect(Math.min(points[0], points[2]), Math.min(points[1], points[3]),
        Math.max(points[0], points[2]), Math.max(points[1], points[3]), paint);
  }
}
