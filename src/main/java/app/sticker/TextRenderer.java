package app.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;

import app.util2.DisplayUtils;
import app.photoedit.shape.TextBorder;

/**
 * Draws a text sticker under one matrix: the border shape, then the optional background layout,
 * then the text on top.
 */
public class TextRenderer {
    public float textOffsetY;
    public Paint bgPaint;
    public Layout textLayout;
    public RectF borderRect;
    public Matrix drawMatrix;
    public RectF boundsRect;
    public Layout backLayout;
    public int flipX;
    public int flipY;

    public Matrix extraMatrix;
    public Paint borderPaint;
    public Path borderPath;
    public TextBorder border;

    /**
     * The border is created reflectively from borderType.clazz, which needs an accessible
     * no-argument constructor. Any failure is rethrown unchecked.
     */
    public TextRenderer(TextBorder.BorderType borderType) {
        try {
            bgPaint = new Paint(5);
            drawMatrix = new Matrix();
            extraMatrix = new Matrix();
            borderPaint = new Paint(5);
            borderPath = new Path();
            borderRect = new RectF();
            boundsRect = new RectF();
            // A flip factor of 1 means no mirroring.
            this.flipX = 1;
            this.flipY = 1;
            // Color 0 keeps the background fully transparent until a color is set.
            this.bgPaint.setColor(0);
            this.bgPaint.setStyle(Paint.Style.FILL);
            this.borderPaint.setColor(Color.RED);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setStrokeWidth(DisplayUtils.dpToPx(2.0f));
            Object newInstance = borderType.clazz.newInstance();
            border = (TextBorder) newInstance;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Save/restore keeps the matrix and text offset out of later drawing. A non-positive
     * textOffsetY leaves the text unshifted.
     */
    public void draw(Canvas canvas, Matrix matrix) {
        canvas.save();
        canvas.concat(matrix);
        border.draw(canvas, borderPath, this.borderRect, this.borderPaint, this.bgPaint);
        if (this.backLayout != null) {
            this.backLayout.draw(canvas);
        }
        float offsetY = this.textOffsetY;
        if (offsetY > 0.0f) {
            canvas.translate(0.0f, offsetY);
        }
        this.textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Both sizes need textLayout to be set.
     */
    public int getHeight() {
        return this.textLayout.getHeight();
    }
    public int getWidth() {
        return this.textLayout.getWidth();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // return type lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
