/*
 * Pads the text box by f2 and f3 and outlines it as a rounded rectangle with a fixed 4 dp corner
 * radius, converted to pixels once per instance.
 */
package app.photoedit.shape;

import android.graphics.Path;
import android.graphics.RectF;

import app.util2.DisplayUtils;

public final class RoundRectBorder extends AbstractTextBorder {

    public final float cornerRadius = DisplayUtils.dpToPx(4.0f);

    public RoundRectBorder() {
        // Mask 7 makes the border stroked, open and unfilled while keeping the shadow.
        super(false, false, false, true, 7);
    }

    @Override
    public void layoutPath(RectF rectF, Path path, float f, float f2, float f3, int i, int i2) {
        rectF.inset(-f2, -f3);
        path.rewind();
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
    }
}
