/*
 * Oval sticker that replaces both BoxShape methods. Its frame is the whole drag rectangle grown by
 * half the stroke on every side, and drawBody draws the oval inscribed in the normalized
 * rectangle, in the paint's own style.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

public class OvalShape extends BoxShape {

  public final RectF ovalBounds = new RectF();

  @Override public void updateRegion(Region region, float[] points, Path path, Paint paint) {
    int left = (int) ((points[0] < points[2]) ? points[0] : points[2]);
    int top = (int) ((points[1] < points[3]) ? points[1] : points[3]);
    int right = (int) ((points[0] < points[2]) ? points[2] : points[0]);
    int bottom = (int) ((points[1] < points[3]) ? points[3] : points[1]);

    float halfStrokeWidth = paint.getStrokeWidth() / 2;
    // Subtracting before the cast truncates the grown edge, so a left of 10 and a half stroke of
    // 2.5 give 7.
    int l = (int) (left - halfStrokeWidth);
    int t = (int) (top - halfStrokeWidth);
    int r = (int) (right + halfStrokeWidth);
    int b = (int) (bottom + halfStrokeWidth);

    bodyPath.rewind();
    bodyPath.moveTo(l, t);
    bodyPath.lineTo(r, t);
    bodyPath.lineTo(r, b);
    bodyPath.lineTo(l, b);
    bodyPath.close();

    // The signs point outward along the drag direction, so the dot is pushed half a stroke past
    // the end point and the handle half a stroke past the start: for (10,20) to (110,60) with
    // stroke 6, the dot is at (113,63) and the handle at (7,17).
    int xSign = points[0] > points[2] ? -1 : 1;
    int ySign = points[1] > points[3] ? -1 : 1;

    // update dot path
    dotPath.rewind();
    float dotX = points[2] + xSign * halfStrokeWidth;
    float dotY = points[3] + ySign * halfStrokeWidth;
    dotPath.addCircle(dotX, dotY, HANDLE_RADIUS, Path.Direction.CW);
    dotPath.computeBounds(dotBounds, true);

    // update handle path
    handlePath.rewind();
    float handleX = points[0] - xSign * halfStrokeWidth;
    float handleY = points[1] - ySign * halfStrokeWidth;
    handlePath.addCircle(handleX, handleY, HANDLE_RADIUS, Path.Direction.CW);
    handlePath.computeBounds(handleBounds, true);

    region.set(l, t, r, b); // update drawable bounds
  }

  @Override
  public void drawBody(Canvas canvas, float[] points, float[] tempPoint, float[] prevPoints,
      Path path, Paint paint) {

    float a = points[0] < points[2] ? points[0] : points[2];
    float b = points[1] < points[3] ? points[1] : points[3];
    float c = points[0] < points[2] ? points[2] : points[0];
    float d = points[1] < points[3] ? points[3] : points[1];

    ovalBounds.set(a, b, c, d);
    canvas.drawOval(ovalBounds, paint);
  }
}
