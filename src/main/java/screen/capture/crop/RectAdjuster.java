/*
 * Single-method contract returning a Rect adjusted by an integer value.
 */
package screen.capture.crop;

import android.graphics.Rect;

public interface RectAdjuster {
    Rect adjust(Rect rect, int value);
}
