/*
 * Straight-line sticker from points[0..1] to points[2..3]. drawBody draws only the segment.
 * updateRegion places the handle and dot circles just beyond each end and builds a rotated
 * rectangle around the segment, which serves as both the bodyPath frame and the hit region.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.util2.DisplayUtils;

public class LineShape extends BaseShape {

  public final RectF lineBounds = new RectF();
  public final Region lineRegion = new Region();

  @Override public void updateRegion(Region region, float[] points, Path path, Paint paint) {

    float lineLength = DisplayUtils.hypot(points[2] - points[0], points[3] - points[1]);
    final int radius = HANDLE_RADIUS;
    // Stepping lineLength + radius from one end toward the other lands one radius past the far
    // end: for (0,0) to (100,0) with radius 30, the handle sits at (-30,0) and the dot at (130,0).
    double angle0 = Math.atan2(points[1] - points[3], points[0] - points[2]);
    double angle1 = Math.atan2(points[3] - points[1], points[2] - points[0]);
    float handleX = (float) (points[2] + (lineLength + radius) * Math.cos(angle0));
    float handleY = (float) (points[3] + (lineLength + radius) * Math.sin(angle0));
    float dotX = (float) (points[0] + (lineLength + radius) * Math.cos(angle1));
    float dotY = (float) (points[1] + (lineLength + radius) * Math.sin(angle1));

    handlePath.rewind();
    handlePath.addCircle(handleX, handleY, radius, Path.Direction.CW);
    handlePath.computeBounds(handleBounds, true);

    dotPath.rewind();
    dotPath.addCircle(dotX, dotY, radius, Path.Direction.CW);
    dotPath.computeBounds(dotBounds, true);

    // Compute the rectangle enclosing the line, widened on both sides
    float lw = Math.max(radius, 2 * paint.getStrokeWidth());
    // offset direction is perpendicular to the line
    double angle = Math.atan2(points[3] - points[1], points[2] - points[0]) + Math.PI / 2;
    double deltaX = lw * Math.cos(angle);
    double deltaY = lw * Math.sin(angle);
    float ltrx = (float) (points[0] + deltaX);
    float ltry = (float) (points[1] + deltaY);
    float rtrx = (float) (points[2] + deltaX);
    float rtry = (float) (points[3] + deltaY);
    float rblx = (float) (points[2] - deltaX);
    float rbly = (float) (points[3] - deltaY);
    float lblx = (float) (points[0] - deltaX);
    float lbly = (float) (points[1] - deltaY);

    bodyPath.rewind();
    bodyPath.moveTo(ltrx, ltry);
    bodyPath.lineTo(rtrx, rtry);
    bodyPath.lineTo(rblx, rbly);
    bodyPath.lineTo(lblx, lbly);
    bodyPath.close();
    bodyPath.computeBounds(lineBounds, true);

    // The clip is the frame's bounding box with edges truncated to int; setPath needs it to
    // rasterize the rotated frame into the region.
    lineRegion.set((int) lineBounds.left, (int) lineBounds.top, (int) lineBounds.right,
        (int) lineBounds.bottom);
    region.setPath(bodyPath, lineRegion);
  }

  @Override public void drawBody(Canvas canvas, float[] points, float[] tempPoint,
      float[] prePoints, Path path, Paint paint) {
    canvas.drawLine(points[0], points[1], points[2], points[3], paint);
  }

  /**
   * Overrides the base type check, which marks only DoubleArrowShape.
   */
  @Override public boolean isMarkerShape() {
    return true;
  }
}
