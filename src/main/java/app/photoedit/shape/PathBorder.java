/*
 * Fits a fixed vector outline to a text box. layoutPath copies svgPath, scales it by the box width
 * over the outline width, places it on the box center, and writes the transformed bounds back into
 * the box. The outline bounds and final vertical scale are kept in pathBounds and lastScaleY, so
 * getOffset reflects only the latest layoutPath. computeTextRect sizes the text area from the
 * smaller of its two inputs using cornerRatio and cornerDivisor.
 */
package app.photoedit.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class PathBorder extends AbstractTextBorder {

    public final float cornerRatio;
    public final float cornerDivisor;
    public float lastScaleY;
    public final RectF pathBounds;
    public final float scaleX;
    public final float scaleY;
    public final float offsetX;
    public final float offsetY;
    public final Matrix matrix;
    public final Path svgPath;

    // Each set bit of i (from 2 upward) replaces the matching float argument with 1.0f.
    public PathBorder(Path path, float f, float f2, float f3, float f4, float f5, float f6, int i) {
        // Mask 8 clears isShadowed, leaving the outline stroked, closed and filled.
        super(true, true, true, false, 8);

        // Example: mask 40 (8+32) sets cornerRatio and offsetX to 1.0f and keeps the other four
        // values as passed.
        f = (i & 2) != 0 ? 1.0f : f;
        f2 = (i & 4) != 0 ? 1.0f : f2;
        f3 = (i & 8) != 0 ? 1.0f : f3;
        f4 = (i & 16) != 0 ? 1.0f : f4;
        f5 = (i & 32) != 0 ? 1.0f : f5;
        f6 = (i & 64) != 0 ? 1.0f : f6;
        this.svgPath = path;
        this.scaleX = f;
        this.scaleY = f2;
        this.cornerRatio = f3;
        this.cornerDivisor = f4;
        this.offsetX = f5;
        this.offsetY = f6;
        this.matrix = new Matrix();
        this.pathBounds = new RectF();
        this.lastScaleY = 1.0f;
    }

    @Override
    public void layoutPath(RectF rectF, Path path, float f, float f2, float f3, int i, int i2) {
        path.rewind();
        path.set(this.svgPath);
        path.computeBounds(this.pathBounds, true);
        float width = this.pathBounds.width();
        float height = this.pathBounds.height();
        RectF rectF2 = this.pathBounds;
        float f4 = rectF2.left + (width / 2.0f);
        float f5 = rectF2.top + (height / 2.0f);
        // An offset of 1.0 moves the outline's center onto the box center. An offset of 0 places
        // the outline's origin there instead.
        float f6 = this.offsetX * f4;
        float f7 = this.offsetY * f5;
        float width2 = rectF.width();
        float height2 = rectF.height();
        float f8 = (width2 / 2.0f) + rectF.left;
        float f9 = (height2 / 2.0f) + rectF.top;
        // Both axis scales come from the width ratio, so the outline keeps its shape apart from
        // the scaleX/scaleY ratio. i and i2 of -1 mirror it. Example: a 50-wide outline in a
        // 200-wide box gives f10 = 4, and scaleX 1.4 with i = 1 gives 5.6.
        float f10 = width2 / width;
        float f11 = (this.scaleX * f10) * ((float) i);
        this.lastScaleY = f10 * this.scaleY * (float) i2;
        this.matrix.reset();
        this.matrix.postTranslate(f8 - f6, f9 - f7);
        // Scaling about the box center after the translation keeps the fitted center fixed while
        // the outline is resized or mirrored.
        this.matrix.postScale(f11, this.lastScaleY, f8, f9);
        path.transform(this.matrix);
        // The box is overwritten with the outline's transformed bounds.
        path.computeBounds(rectF, true);
    }

    @Override
    public void computeTextRect(int i, int i2, RectF rectF) {
        // Example: inputs 100 and 300 with cornerRatio 1.4 and cornerDivisor 1.78 give a width of
        // round(140) = 140 and a height of round(78.65) = 79. The NaN checks stop Math.round from
        // quietly turning NaN into 0.
        float f2 = ((float) Math.min(i, i2)) * this.cornerRatio;
        if (Float.isNaN(f2)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        float width = (float) Math.round(f2);
        float f3 = width / this.cornerDivisor;
        if (Float.isNaN(f3)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        float f = (float) Math.round(f3);
        rectF.set(0.0f, 0.0f, width, f);
    }

    @Override
    public float getOffset(int i) {
        // For any i other than 1, this simplifies to the center Y of the last laid-out outline
        // times (2 - 2·offsetY) times lastScaleY. So an offsetY of 1.0 always yields 0.
        if (i != 1) {
            float height = this.pathBounds.height();
            float f = this.pathBounds.top;
            float f2 = height / 2;
            float offsetY = this.offsetY;
            return ((1.0f - offsetY + 1.0f) * (f + f2) - (f + f2) * offsetY) * this.lastScaleY;
        }
        return 0.0f;
    }
}
