/*
 * Describes a line with an arrowhead at both ends: updateRegion builds the same hit band and pair
 * of handle circles as ArrowShape, and drawBody paints two triangular heads and the shaft joining
 * them. The points field holds sixteen scratch values: indices 0 to 7 describe the head at the end
 * point, 8 to 15 the head at the start point, each as two barbs, a tip and a base point.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.util2.DisplayUtils;

public class DoubleArrowShape extends BaseShape {
  /**
   * Angle between each barb and the shaft.
   */
  public static final double arrowAngle = Math.toRadians(30);
  public final Path linePath = new Path();
  public final RectF bounds = new RectF();
  public final Region hitRegion = new Region();
  public float[] points = new float[16];
  public float al;

  @Override
  public void updateRegion(Region region, float[] points, Path path, Paint paint) {
    // Example for a vertical line from (0,0) to (0,50): backAngle is -pi/2, so the handle circle
    // centers at (0, -radius) past the start and the dot at (0, 50 + radius) past the end.
    float length = DisplayUtils.hypot(points[2] - points[0], points[3] - points[1]);
    int radius = BaseShape.HANDLE_RADIUS;
    double backAngle = Math.atan2(points[1] - points[3], points[0] - points[2]);
    double forwardAngle = Math.atan2(points[3] - points[1], points[2] - points[0]);
    double distance = length + radius;
    // circles placed just past each end of the line
    float handleX = (float) (Math.cos(backAngle) * distance + points[2]);
    float handleY = (float) (Math.sin(backAngle) * distance + points[3]);
    float dotX = (float) (Math.cos(forwardAngle) * distance + points[0]);
    float dotY = (float) (Math.sin(forwardAngle) * distance + points[1]);
    handlePath.rewind();
    handlePath.addCircle(handleX, handleY, radius, Path.Direction.CW);
    handlePath.computeBounds(handleBounds, true);
    dotPath.rewind();
    dotPath.addCircle(dotX, dotY, radius, Path.Direction.CW);
    dotPath.computeBounds(dotBounds, true);
    // the body is a band around the line, at least as wide as a handle
    float halfWidth = Math.max(radius, paint.getStrokeWidth() * 2);
    double normal = Math.atan2(points[3] - points[1], points[2] - points[0]) + Math.PI / 2;
    double offsetX = Math.cos(normal) * halfWidth;
    double offsetY = Math.sin(normal) * halfWidth;
    bodyPath.rewind();
    bodyPath.moveTo((float) (points[0] + offsetX), (float) (points[1] + offsetY));
    bodyPath.lineTo((float) (points[2] + offsetX), (float) (points[3] + offsetY));
    bodyPath.lineTo((float) (points[2] - offsetX), (float) (points[3] - offsetY));
    bodyPath.lineTo((float) (points[0] - offsetX), (float) (points[1] - offsetY));
    bodyPath.close();
    bodyPath.computeBounds(bounds, true);
    RectF bodyBounds = bounds;
    // The clip given to setPath is the band's bounds truncated to whole pixels.
    hitRegion.set((int) bodyBounds.left, (int) bodyBounds.top, (int) bodyBounds.right, (int) bodyBounds.bottom);
    region.setPath(bodyPath, hitRegion);
  }

  @Override
  public void drawBody(Canvas canvas, float[] rawPoints, float[] rawCorner, float[] rawEnd, Path path, Paint paint) {
    float strokeWidth = paint.getStrokeWidth();
    // Head length is three stroke widths, with barbs 30 degrees either side of the shaft.
    al = paint.getStrokeWidth() * 3;

    float fx = rawPoints[0];
    float fy = rawPoints[1];
    float cx = rawPoints[2];
    float cy = rawPoints[3];
    double angle = Math.atan2(cy - fy, cx - fx);
    points[2] = cx;
    points[3] = cy;
    points[0] = (float) (cx - al * Math.cos(angle - arrowAngle));
    points[1] = (float) (cy - al * Math.sin(angle - arrowAngle));
    points[4] = (float) (cx - al * Math.cos(angle + arrowAngle));
    points[5] = (float) (cy - al * Math.sin(angle + arrowAngle));
    points[6] = points[4] + (points[0] - points[4]) / 2;
    points[7] = points[5] + (points[1] - points[5]) / 2;

    // The angle is reversed to point from the end toward the start, so the same barb formulas
    // build the second head with its tip at the start point.
    angle = Math.atan2(fy - cy, fx - cx);
    points[10] = fx;
    points[11] = fy;
    points[8] = (float) (fx - al * Math.cos(angle - arrowAngle));
    points[9] = (float) (fy - al * Math.sin(angle - arrowAngle));
    points[12] = (float) (fx - al * Math.cos(angle + arrowAngle));
    points[13] = (float) (fy - al * Math.sin(angle + arrowAngle));
    points[14] = points[12] + (points[8] - points[12]) / 2;
    points[15] = points[13] + (points[9] - points[13]) / 2;
    // The two base midpoints are read into swapped names: p6 holds the start head's base and p14
    // the end head's base.
    float p6x = points[14], p6y = points[15];
    float p14x = points[6], p14y = points[7];
    float dx = p14x - p6x, dy = p14y - p6y;
    // Each shaft end moves from the opposite base midpoint toward its own by d, so it stops stroke
    // width / 2 - 1 short of its own base; with stroke 8 and bases 100 apart, d is 97 and each end
    // sits 3 pixels before its base.
    float d = DisplayUtils.hypot(dx, dy) - (strokeWidth / 2 - 1);
    double angle1 = Math.atan2(p6y - p14y, p6x - p14x);
    double angle2 = Math.atan2(dy, dx);
    points[14] = (float) (p14x + d * Math.cos(angle1));
    points[15] = (float) (p14y + d * Math.sin(angle1));
    points[6] = (float) (p6x + d * Math.cos(angle2));
    points[7] = (float) (p6y + d * Math.sin(angle2));

    // Shaft between the adjusted base points, then each head as a closed triangle drawn with the
    // same paint.
    canvas.drawLine(points[14], points[15], points[6], points[7], paint);
    linePath.rewind();
    linePath.moveTo(points[0], points[1]);
    linePath.lineTo(points[2], points[3]);
    linePath.lineTo(points[4], points[5]);
    linePath.close();
    canvas.drawPath(linePath, paint);
    linePath.rewind();
    linePath.moveTo(points[8], points[9]);
    linePath.lineTo(points[10], points[11]);
    linePath.lineTo(points[12], points[13]);
    linePath.close();
    canvas.drawPath(linePath, paint);
  }
}
