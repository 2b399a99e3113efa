/*
 * Pads the text box by f2 and f3 and outlines it as a rounded rectangle with a corner radius of
 * half its height, giving round ends.
 */
package app.photoedit.shape;

import android.graphics.Path;
import android.graphics.RectF;

public final class PillBorder extends AbstractTextBorder {

    public PillBorder() {
        // Mask 7 makes the border stroked, open and unfilled, while isShadowed stays true as
        // passed.
        super(false, false, false, true, 7);
    }

    @Override
    public void layoutPath(RectF rectF, Path path, float f, float f2, float f3, int i, int i2) {
        rectF.inset(-f2, -f3);
        path.rewind();
        path.addRoundRect(rectF, rectF.height() / 2.0f, rectF.height() / 2.0f, Path.Direction.CW);
    }
}
