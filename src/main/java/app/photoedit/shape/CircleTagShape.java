/*
 * Draws a tag-shaped border from a fixed path and adds a filled dot near one end. layoutPath must
 * run before draw, since it computes the dot center that draw uses.
 */
package app.photoedit.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.common.CommonUtilsKt;
import app.util2.DisplayUtils;

/**
 * 圆形插画Tag相框
 */
public final class CircleTagShape extends PathBorder {
    public static final Path SHAPE_PATH = CommonUtilsKt.parsePathData("M22.15,12.2 C21.3245116,12.9213828 20.2840544,13.3502199 19.19,13.42 L1.6,13.42 C1.26,13.42 0.93,13.29 0.69,13.04 C0.449327978,12.8020371 0.312698369,12.4784407 0.31,12.14 L0.31,1.86 C0.31,1.51 0.45,1.19 0.69,0.95 C0.93,0.7 1.26,0.57 1.59,0.57 L19.2,0.57 C20.12,0.57 21.5,1.14 22.16,1.8 L26.44,6.08 C26.94,6.58 26.94,7.4 26.44,7.9 L22.16,12.18 L22.15,12.2 Z");

    public final float circleRadius = DisplayUtils.dpToPx(5.0F);

    public float circleCenterX;
    public float circleCenterY;

    public CircleTagShape() {
        super(SHAPE_PATH, 1.72f, 1.8f, 0.8f, 0f, 0.92f, 0f, 80);
    }

    @Override
    public void layoutPath(@NonNull RectF borderRectF, @NonNull Path borderPath, float strokeWidth, float outRatio, float inRatio, int aspect, int gravity) {
        super.layoutPath(borderRectF, borderPath, strokeWidth, outRatio, inRatio, aspect, gravity);

        if (aspect > 0) {
            // For a positive aspect the dot sits 10% of the width in from the right edge,
            // otherwise from the left, inset further by the radius and half the stroke; e.g. right
            // 200, width 200, radius 15 and stroke 4 give 200-20-15-2=163.
            circleCenterX = borderRectF.right - borderRectF.width() * 0.1f - circleRadius - strokeWidth / 2;
        } else {
            circleCenterX = borderRectF.left + borderRectF.width() * 0.1f + circleRadius + strokeWidth / 2;
        }
        circleCenterY = borderRectF.top + borderRectF.height() * 0.5f;
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull Path borderPath, @NonNull RectF borderRectF, @NonNull Paint borderPaint, @NonNull Paint bgPaint) {
        super.draw(canvas, borderPath, borderRectF, borderPaint, bgPaint);
        borderPaint.setStyle(Paint.Style.FILL);
        // The radius grows by half the stroke so the filled dot covers what a stroked circle of
        // the base radius would; the paint is shared, so it is left in STROKE style afterwards.
        canvas.drawCircle(circleCenterX, circleCenterY, circleRadius + borderPaint.getStrokeWidth() / 2, borderPaint);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

}
