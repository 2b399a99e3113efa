/*
 * Holds the paints, geometry and text layouts for one sticker and draws them through a supplied
 * matrix. The constructor prepares a transparent filled background paint and a red stroke border
 * paint 2dp wide. It also creates the border shape by reflection from the given border type. draw
 * concatenates the matrix, then renders the border shape over bounds, the optional backLayout, and
 * finally layout, shifted down by offsetY when it is positive. The canvas state is restored
 * afterward.
 */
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

public class TextRenderer {
    public float offsetY;
    public Paint bgPaint;
    public Layout layout;
    public RectF bounds;
    public Matrix drawMatrix;
    public RectF drawBounds;
    public Layout backLayout;
    public int scaleX;
    public int scaleY;

    public Matrix extraMatrix;
    public Paint borderPaint;
    public Path borderPath;
    public TextBorder shape;
    /**
     * The sticker's transform on screen; once committed, its transform into bitmap pixels.
     */
    public final Matrix suppMatrix = new Matrix();
    public final Matrix invertMatrix = new Matrix();

    public TextRenderer(TextBorder.BorderType borderType) {
        try {
            // Flags 5 are Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG.
            bgPaint = new Paint(5);
            drawMatrix = new Matrix();
            extraMatrix = new Matrix();
            borderPaint = new Paint(5);
            borderPath = new Path();
            bounds = new RectF();
            drawBounds = new RectF();
            this.scaleX = 1;
            this.scaleY = 1;
            // Color 0 leaves the background fill invisible until a color is set.
            this.bgPaint.setColor(0);
            this.bgPaint.setStyle(Paint.Style.FILL);
            this.borderPaint.setColor(Color.RED);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setStrokeWidth(DisplayUtils.dpToPx(2.0f));
            // newInstance may throw checked reflection exceptions; rethrow passes them on
            // unchanged.
            Object newInstance = borderType.borderClass.newInstance();
            shape = (TextBorder) newInstance;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public void draw(Canvas canvas, Matrix matrix) {
        canvas.save();
        canvas.concat(matrix);
        shape.draw(canvas, borderPath, this.bounds, this.borderPaint, this.bgPaint);
        // backLayout is optional and is drawn before the offset is applied, so it sits at the
        // origin beneath the main layout.
        if (this.backLayout != null) {
            this.backLayout.draw(canvas);
        }
        float offsetY = this.offsetY;
        if (offsetY > 0.0f) {
            canvas.translate(0.0f, offsetY);
        }
        // layout must be set before draw, getWidth or getHeight is called.
        this.layout.draw(canvas);
        canvas.restore();
    }

    public int getHeight() {
        return this.layout.getHeight();
    }
    public int getWidth() {
        return this.layout.getWidth();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With T inferred as an unchecked type, the erased cast rethrows the original throwable
        // unchanged.
        throw (T) thrown;
    }
}
