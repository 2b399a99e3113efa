/*
 * Gives PathBorder a fixed outline parsed once from path data into a shared static Path, with the
 * ratios that fit it to the text box.
 */
package app.photoedit.shape;

import android.graphics.Path;

import app.common.AppUtils;

public final class RectBubbleBorder extends PathBorder {

    public static final Path RECT_BUBBLE_PATH = AppUtils.parsePathData("M0,2 L0,18.717671 C1.3527075e-16,19.8222405 0.8954305,20.717671 2,20.717671 L11.3461538,20.717671 L11.3461538,20.717671 L11.3461538,25 L19.5487897,20.717671 L57,20.717671 C58.1045695,20.717671 59,19.8222405 59,18.717671 L59,2 C59,0.8954305 58.1045695,-2.02906125e-16 57,0 L2,0 C0.8954305,2.02906125e-16 -1.3527075e-16,0.8954305 0,2 Z");

    public RectBubbleBorder() {
        // Mask 40 sets cornerRatio and offsetX to 1.0f. The text area width then equals the
        // smaller input and its height is that width over 2.36; for example, 118 gives 118 by 50.
        super(RECT_BUBBLE_PATH, 1.2f, 1.5f, 0.0f, 2.36f, 0.0f, 0.81f, 40);
    }
}
