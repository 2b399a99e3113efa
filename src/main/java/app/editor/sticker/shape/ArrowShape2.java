/*
 * Builds an arrow sticker from a start point in points[0..1] and a tip in points[2..3].
 * updateRegion places the handle circle one handle radius beyond the start and the dot circle one
 * radius beyond the tip. It also turns a rectangle hugging the segment into the hit region and
 * into the bodyPath frame that BaseShape.draw strokes. drawBody is independent of it: it fills
 * this.points with six vertices and draws them as one closed outline that widens from the start
 * point into a head at the tip.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.util2.DisplayUtils;

public class ArrowShape2 extends BaseShape {

  /**
   * Angle between the shaft and each side of the head; drawBody narrows a working copy of it for
   * short arrows.
   */
  public static final double HEAD_ANGLE = Math.toRadians(30);

  public final Path outline = new Path();
  public final RectF outlineBounds = new RectF();
  public final Region clipRegion = new Region();

  /**
   * Reset to three stroke widths at the start of every drawBody, so the shrink for short arrows
   * never builds up across frames.
   */
  public float headLength; // headLength is relative to the stroke width
  public double headAngle;
  public float[] points = new float[12];

  @Override public void updateRegion(Region region, float[] points, Path path, Paint paint) {

    float lineLength = DisplayUtils.hypot(points[2] - points[0], points[3] - points[1]);
    final int radius = HANDLE_RADIUS;
    // angle0 points from tip to start and angle1 from start to tip, so each circle sits one radius
    // past the far end: start (0,0), tip (100,0) and radius 30 give a handle at (-30,0) and a dot
    // at (130,0).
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

    // The frame reaches lw to each side along the perpendicular; for (0,0) to (100,0) with lw 30
    // its corners are (0,30), (100,30), (100,-30) and (0,-30).
    float lw = Math.max(radius, 2 * paint.getStrokeWidth());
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
    bodyPath.computeBounds(outlineBounds, true);

    // The clip is the frame's bounding box with each edge cast to int, and setPath keeps only the
    // part of the rotated rectangle inside it.
    clipRegion.set((int) outlineBounds.left, (int) outlineBounds.top, (int) outlineBounds.right,
        (int) outlineBounds.bottom);
    region.setPath(bodyPath, clipRegion);
  }

  @Override public void drawBody(Canvas canvas, float[] points, float[] tempPoints,
      float[] prevPoints, Path path, Paint paint) {

    headLength = 3 * paint.getStrokeWidth();
    headAngle = HEAD_ANGLE;

    // initialize points array
    // [left-top, mid-top, right-head, right-bottom, left-head, mid-bottom]
    float x0 = points[0];
    float y0 = points[1];
    float x1 = points[2];
    float y1 = points[3];
    this.points[0] = x0; // left-top
    this.points[1] = y0;
    this.points[6] = x1; // right-bottom
    this.points[7] = y1;

    double angle = Math.atan2(y1 - y0, x1 - x0);
    float lineLength = (float) Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
    // Arrows shorter than the head scale head length and angle by the same ratio: stroke 4 gives
    // head length 12, so a 6-pixel line gets length 6 and a 15-degree angle. A zero-length line
    // gives ratio 0, which collapses both head points onto the tip.
    if (lineLength < headLength) {
      float ratio = lineLength / headLength;
      headLength *= ratio;
      headAngle *= ratio;
    }
    this.points[8] = (float) (x1 - headLength * Math.cos(angle + headAngle));  // left-head
    this.points[9] = (float) (y1 - headLength * Math.sin(angle + headAngle));
    this.points[4] = (float) (x1 - headLength * Math.cos(angle - headAngle));  // right-head
    this.points[5] = (float) (y1 - headLength * Math.sin(angle - headAngle));

    // update other points
    float c0x = (this.points[4] + this.points[8]) / 2;
    float c0y = (this.points[5] + this.points[9]) / 2;
    this.points[2] = (this.points[4] + c0x) / 2; // mid-top
    this.points[3] = (this.points[5] + c0y) / 2;
    this.points[10] = (this.points[8] + c0x) / 2; // mid-bottom
    this.points[11] = (this.points[9] + c0y) / 2;

    // draw arrow shape
    outline.rewind();
    outline.moveTo(this.points[0], this.points[1]);
    outline.lineTo(this.points[2], this.points[3]);
    outline.lineTo(this.points[4], this.points[5]);
    outline.lineTo(this.points[6], this.points[7]);
    outline.lineTo(this.points[8], this.points[9]);
    outline.lineTo(this.points[10], this.points[11]);
    outline.close();
    canvas.drawPath(outline, paint);
  }

  @Override public boolean isMarkerShape() {
    return true;
  }
}
