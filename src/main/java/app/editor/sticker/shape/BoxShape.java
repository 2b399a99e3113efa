/*
 * Square sticker. updateRegion frames a square whose side is the shorter side of the drag
 * rectangle, anchored at its top-left and grown by half the stroke. The handle goes at the corner
 * nearest the start point and the dot at the diagonally opposite corner. drawBody draws a circle
 * of half the shorter side through drawDot, which PointShape overrides.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public class BoxShape extends BaseShape {

  @Override public void updateRegion(Region region, float[] points, Path path, Paint paint) {
    int left = (int) ((points[0] < points[2]) ? points[0] : points[2]);
    int top = (int) ((points[1] < points[3]) ? points[1] : points[3]);
    int right = (int) ((points[0] < points[2]) ? points[2] : points[0]);
    int bottom = (int) ((points[1] < points[3]) ? points[3] : points[1]);

    int width = right - left;
    int height = bottom - top;
    // For points (10,20) and (110,60) with stroke 6, e is 40, so the frame runs from (7,17) to
    // (53,63).
    int e = Math.min(width, height);
    float halfStrokeWidth = paint.getStrokeWidth() / 2;
    int r = left + e + (int) halfStrokeWidth; // expand edges
    int b = top + e + (int) halfStrokeWidth; // expand edges
    int lb = left - (int) halfStrokeWidth;
    int tb = top - (int) halfStrokeWidth;

    bodyPath.rewind();
    bodyPath.moveTo(lb, tb);
    bodyPath.lineTo(r, tb);
    bodyPath.lineTo(r, b);
    bodyPath.lineTo(lb, b);
    bodyPath.close();

    // Corners follow the drag direction: a start point to the right of the end puts the handle on
    // the right edge and the dot on the left.
    float handleX = points[0] > points[2] ? r : lb;
    float handleY = points[1] > points[3] ? b : tb;

    float dotX = points[0] > points[2] ? lb : r;
    float dotY = points[1] > points[3] ? tb : b;

    // update dot path
    dotPath.rewind();
    dotPath.addCircle(dotX, dotY, HANDLE_RADIUS, Path.Direction.CW);
    dotPath.computeBounds(dotBounds, true);

    // update handle path
    handlePath.rewind();
    handlePath.addCircle(handleX, handleY, HANDLE_RADIUS, Path.Direction.CW);
    handlePath.computeBounds(handleBounds, true);

    region.set(lb, tb, r, b); // update drawable bounds
  }

  @Override public void drawBody(Canvas canvas, float[] points, float[] tempPoints,
      float[] prevPoints, Path path, Paint paint) {
    float a = points[0] < points[2] ? points[0] : points[2];
    float b = points[1] < points[3] ? points[1] : points[3];
    float c = points[0] < points[2] ? points[2] : points[0];
    float d = points[1] < points[3] ? points[3] : points[1];
    float radius = Math.min((c - a) / 2, (d - b) / 2);
    // tempPoints is passed as the circle's center and prevPoints as drawDot's second array.
    drawDot(canvas, tempPoints, prevPoints, radius, paint);
  }

  public void drawDot(Canvas canvas, float[] points, float[] tempPoints, float radius,
      Paint paint) {
    canvas.drawCircle(points[0], points[1], radius, paint);
  }
}
