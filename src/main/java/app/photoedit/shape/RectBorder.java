/*
 * Pads the text box by f2 horizontally and f3 vertically and outlines it as a plain clockwise
 * rectangle.
 */
package app.photoedit.shape;

import android.graphics.Path;
import android.graphics.RectF;

public final class RectBorder extends AbstractTextBorder {

    public RectBorder() {
        // Mask 6 clears isClosed and isFilled. Stroke stays off as passed, and shadow stays on.
        super(false, false, false, true, 6);
    }

    @Override
    public void layoutPath(RectF rectF, Path path, float f, float f2, float f3, int i, int i2) {
        rectF.inset(-f2, -f3);
        path.rewind();
        path.addRect(rectF, Path.Direction.CW);
    }
}
