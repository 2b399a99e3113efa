/*
 * Lays out a fold line around a padded text box. The line leaves the box at mid-height from the
 * left or right side, runs straight for half a dot size, then slants to an end point where a
 * filled dot is drawn. layoutPath must run before draw. It stores the padded box in dotBounds and
 * the end point in dotX and dotY, and draw reads both. The text area width is reduced by the dot
 * size.
 */
package app.photoedit.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.util2.DisplayUtils;

public final class FoldDotBorder extends AbstractTextBorder {

    public final float dotHalfSize;
    public final float dotSize = DisplayUtils.dpToPx(40.0f);
    public final float dotStroke = DisplayUtils.dpToPx(4.0f);
    public float dotX;
    public float dotY;

    public FoldDotBorder() {
        // Mask 3 forces hasStroke true and isClosed false, giving an open, filled, shadowed
        // border.
        super(false, false, true, true, 3);
        this.dotHalfSize = this.dotSize / 2;
    }

    public final RectF dotBounds = new RectF();

    @Override
    public void layoutPath(RectF rectF, Path path, float f, float f2, float f3, int i, int i2) {
        // Negative insets grow the box by f2 on each side horizontally and f3 vertically.
        // dotBounds copies this padded box before the box is widened further.
        rectF.inset(-f2, -f3);
        RectF rectF2 = dotBounds;
        rectF2.set(rectF);
        float f4 = rectF.left;
        int max = Math.max(0, i);
        float f5 = rectF.top;
        // Because of max(0, i), the line starts at the right edge when i = 1 and at the left edge
        // when i = -1. For example, a box from 10 to 110 starts at x = 110 or x = 10.
        f4 += ((float) max) * rectF.width();
        f5 += rectF.height() / 2;
        // End point of the fold line, where the dot is drawn
        float f6 = f4 + (((float) i) * dotSize);
        // i2 = 1 raises the end point by half a dot and i2 = -1 lowers it. With i = 1, i2 = 1 and
        // a start at (110, 50), the end is (110 + dotSize, 50 - dotHalfSize).
        float f7 = f5 - (((float) i2) * dotHalfSize);
        // The box is widened toward the dot side by half of f plus the dot size and stroke, so the
        // reported bounds contain the line and the dot.
        if (i < 0) {
            rectF.left -= (f / 2) + (dotSize + dotStroke);
        } else {
            rectF.right = (f / 2) + (dotSize + dotStroke) + rectF.right;
        }
        // The box grows vertically toward the end point only by the amount half the dot exceeds
        // half the box height, plus f3.
        if (i2 < 0) {
            rectF.bottom = Math.max(0.0f, dotHalfSize - (rectF.height() / 2)) + f3 + rectF.bottom;
        } else {
            rectF.top = rectF.top - (Math.max(0.0f, dotHalfSize - (rectF.height() / 2)) + f3);
        }
        path.rewind();
        path.moveTo(f4, f5);
        path.lineTo(f4 + (((float) i) * (dotSize / 2)), f5);
        path.lineTo(f6, f7);
        dotX = f6;
        dotY = f7;
    }

    @Override
    public void computeTextRect(int i, int i2, RectF rectF) {
        super.computeTextRect(i, i2 - ((int) dotSize), rectF);
    }

    @Override
    public void draw(Canvas canvas, Path path, RectF rectF, Paint paint, Paint paint2) {
        if (paint2.getColor() != 0 && !dotBounds.isEmpty()) {
            canvas.drawRect(dotBounds, paint2);
        }
        canvas.drawPath(path, paint);
        // A coordinate of exactly zero on either axis skips the dot. This includes the state
        // before any layoutPath call.
        if (this.dotX != 0.0f && this.dotY != 0.0f) {
            // The shared paint is switched to FILL for the dot and set back to STROKE afterward.
            // The dot's radius is half the stroke width plus dotStroke.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(this.dotX, this.dotY, paint.getStrokeWidth() / 2 + dotStroke, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
    }
}
