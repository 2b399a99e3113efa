/*
 * Point marker built on BoxShape. drawDot fills a circle at points with the paint, whose shader is
 * remapped for the call so the area around tempPoints shows there enlarged. It then rings the
 * circle with linePaint and links it to tempPoints when that point is farther than the radius.
 * draw adds a filled dot and a white ring at points[0..1], in the color the last drawDot copied
 * into fillPaint.
 */
package app.editor.sticker.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import app.util2.DisplayUtils;

public class PointShape extends BoxShape {

  public final Paint strokePaint;
  public final Paint fillPaint;
  public final Matrix savedMatrix = new Matrix();
  public final Matrix tempMatrix = new Matrix();
  public final Paint linePaint;

  public PointShape() {
    linePaint = new Paint();
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setAntiAlias(true);

    strokePaint = new Paint();
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setAntiAlias(true);
    strokePaint.setColor(0xFFFFFFFF);
    strokePaint.setStrokeWidth(DisplayUtils.dpToPx(2));

    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);
    fillPaint.setStrokeWidth(DisplayUtils.dpToPx(5));
  }

  @Override public void draw(Canvas canvas, Paint paint, float[] points) {
    super.draw(canvas, paint, points);
    // fillPaint's stroke width serves as the dot radius (5 dp); the 2 dp ring is centered 1 dp
    // beyond it, so it covers 5 to 7 dp.
    canvas.drawCircle(points[0], points[1] , fillPaint.getStrokeWidth(), fillPaint);
    canvas.drawCircle(points[0], points[1], fillPaint.getStrokeWidth() + (strokePaint.getStrokeWidth()) / 2, strokePaint);
  }

  @Override
  public boolean isPointHit(float x, float y, float[] points) {
    // The hit area is a square of half-side 7 dp plus slop around points: a 14 px radius and slop
    // 16 around (50,50) give (20,20,80,80).
    float radius = fillPaint.getStrokeWidth() + strokePaint.getStrokeWidth();
    touchBounds.set(points[0], points[1], points[0], points[1]);
    touchBounds.inset(-radius- touchSlop, -radius- touchSlop);
    return touchBounds.contains(x, y);
  }

  @Override
  public void drawDot(Canvas canvas, float[] points, float[] tempPoints, float radius,
      Paint paint) {
    int color = paint.getColor();
    final float strokeWidth = paint.getStrokeWidth();

    linePaint.setColor(color);
    linePaint.setStrokeWidth(strokeWidth / 2);
    fillPaint.setColor(color);

    // change alpha to 255
    paint.setAlpha(255);

    final Shader shader = paint.getShader();
    if (shader != null) {
      shader.getLocalMatrix(savedMatrix);
      tempMatrix.set(savedMatrix);
      // Scaling 1.5x about tempPoints keeps that pixel fixed, and the translation then moves it
      // onto points, so the filled circle shows the shader's content around tempPoints magnified.
      tempMatrix.postScale(1.5f, 1.5f, tempPoints[0], tempPoints[1]);
      tempMatrix.postTranslate(points[0] - tempPoints[0], points[1] - tempPoints[1]);
      shader.setLocalMatrix(tempMatrix);
    }

    // draw a line to the temp point if it is not sufficiently close to the first point.
    if (Math.abs(tempPoints[0] - points[0]) > radius
         || Math.abs(tempPoints[1] - points[1]) > radius) {
      // linePaint switches to FILL for the round end cap and back to STROKE before it rings the
      // circle below.
      float bradius = strokeWidth / 2;
      linePaint.setStyle(Paint.Style.FILL);
      canvas.drawLine(points[0], points[1], tempPoints[0], tempPoints[1], linePaint);
      canvas.drawCircle(tempPoints[0], tempPoints[1], bradius, linePaint);
      linePaint.setStyle(Paint.Style.STROKE);
    }

    // draw the circle shape
    canvas.drawCircle(points[0], points[1], radius, paint);
    canvas.drawCircle(points[0], points[1], radius , linePaint);

    // Putting the saved matrix back leaves the shader as it was for other draws; the color reset
    // that follows also undoes the alpha forced to 255.
    if (shader != null) {
      shader.setLocalMatrix(savedMatrix);
    }

    // restore to the saved color
    paint.setColor(color);
  }
}
