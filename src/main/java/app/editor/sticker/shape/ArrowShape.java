/*
 * Describes a straight arrow for a sticker: updateRegion builds, in view coordinates, a hit band
 * along the line and two handle circles beyond its ends, and drawBody paints the shaft and a
 * triangular head at the end point in raw coordinates. The points argument of updateRegion holds
 * start then end as x, y pairs, while the points field is separate scratch space that drawBody
 * fills with the head's corners and the shaft's end. isMarkerShape returning true turns on angle
 * snapping in StickerView's end point drag.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.util2.DisplayUtils;

public class ArrowShape extends BaseShape {
  public static final double arrowAngle = Math.toRadians(30);
  public final Path linePath = new Path();
  public final RectF bounds = new RectF();
  public final Region hitRegion = new Region();
  public float[] points = new float[8];
  /**
   * Head length from the latest drawBody call.
   */
  public float al;

  @Override
  public void updateRegion(Region region, float[] points, Path path, Paint paint) {
    // Example for a line from (0,0) to (100,0): backAngle is pi and forwardAngle 0, so the handle
    // circle centers at (-radius, 0) past the start and the dot at (100 + radius, 0) past the end.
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
    // The clip passed to setPath is the band's bounds truncated to whole pixels; setPath keeps
    // only the part of the path inside it.
    hitRegion.set((int) bodyBounds.left, (int) bodyBounds.top, (int) bodyBounds.right, (int) bodyBounds.bottom);
    region.setPath(bodyPath, hitRegion);
  }

  @Override
  public void drawBody(Canvas canvas, float[] rawPoints, float[] rawCorner, float[] rawEnd, Path path, Paint paint) {
    float strokeWidth = paint.getStrokeWidth();
    // Head length is three stroke widths; points 0,1 and 4,5 are barbs set al back from the tip at
    // 30 degrees either side of the shaft, and points 2,3 is the tip at the end point.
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
    // Midpoint of the two barbs, the base of the head.
    points[6] = points[4] + (points[0] - points[4]) / 2;
    points[7] = points[5] + (points[1] - points[5]) / 2;
    // The shaft end is pulled from the base midpoint toward the start by stroke width / 2 - 1;
    // with stroke 8 it stops 3 pixels before the base.
    float d = DisplayUtils.hypot(points[6] - fx, points[7] - fy) - (strokeWidth / 2 - 1);
    double angle1 = Math.atan2(points[7] - fy, points[6] - fx);
    points[6] = (float) (fx + d * Math.cos(angle1));
    points[7] = (float) (fy + d * Math.sin(angle1));

    canvas.drawLine(rawPoints[0], rawPoints[1], points[6], points[7], paint);
    linePath.rewind();
    linePath.moveTo(points[0], points[1]);
    linePath.lineTo(points[2], points[3]);
    linePath.lineTo(points[4], points[5]);
    linePath.close();
    canvas.drawPath(linePath, paint);
  }

  @Override
  public boolean isMarkerShape() {
    return true;
  }
}
