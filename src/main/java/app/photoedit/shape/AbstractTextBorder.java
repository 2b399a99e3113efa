/*
 * Base for text border shapes. It holds four flags fixed at construction and answers the flag
 * getters from them. It also supplies defaults that subclasses may override: a text area with
 * unbounded height, a zero offset, and a draw step that fills then strokes the path. Subclasses
 * must still provide layoutPath. copy goes through Object.clone, so a copy shares any reference
 * fields with its source.
 */
package app.photoedit.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class AbstractTextBorder implements TextBorder, Cloneable {

    public final boolean isShadowed;
    public final boolean isClosed;
    public final boolean isFilled;
    public final boolean hasStroke;

    // Each set bit of i replaces the matching argument with its default value.
    public AbstractTextBorder(boolean hasStroke, boolean isClosed, boolean isFilled, boolean isShadowed, int i) {
        // Example: i = 3 forces hasStroke true and isClosed false, and keeps isFilled and
        // isShadowed as passed.
        hasStroke = (i & 1) != 0 ? true : hasStroke;
        isClosed = (i & 2) != 0 ? false : isClosed;
        isFilled = (i & 4) != 0 ? false : isFilled;
        isShadowed = (i & 8) != 0 ? false : isShadowed;
        this.hasStroke = hasStroke;
        this.isClosed = isClosed;
        this.isFilled = isFilled;
        this.isShadowed = isShadowed;
    }

    @Override
    public TextBorder copy() {
        try {
            return (TextBorder) clone();
        } catch (Throwable thrown) {
            // rethrow passes the throwable on unchecked, so copy needs no throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    public void computeTextRect(int i, int i2, RectF rectF) {
        // The width is i2 and i is ignored; the height is the float nearest Integer.MAX_VALUE, so
        // the area is bounded only horizontally.
        rectF.set(0.0f, 0.0f, (float) i2, 2.14748365E9f);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (TextBorder) super.clone();
    }

    @Override
    public boolean isClosedPath() {
        return this.isClosed;
    }

    @Override
    public boolean isFilledBorder() {
        return this.isFilled;
    }

    @Override
    public boolean isShadowed() {
        return this.isShadowed;
    }

    @Override
    public float getOffset(int i) {
        return 0.0f;
    }

    @Override
    public void draw(Canvas canvas, Path path, RectF rectF, Paint paint, Paint paint2) {
        // A fill color of 0 (fully transparent) skips the fill pass. The fill is drawn before the
        // stroke so the outline stays on top.
        if (paint2.getColor() != 0) {
            canvas.drawPath(path, paint2);
        }
        if (this.hasStroke) {
            canvas.drawPath(path, paint);
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
