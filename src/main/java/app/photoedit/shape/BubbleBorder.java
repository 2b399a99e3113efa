/*
 * Gives PathBorder a fixed outline and its ratios. The outline is parsed once from path data into
 * one static Path that every instance shares.
 */
package app.photoedit.shape;

import android.graphics.Path;

import app.common.AppUtils;

public final class BubbleBorder extends PathBorder {

    /**
     * PathBorder.layoutPath copies this into its own path with set before transforming, so layout
     * leaves the shared Path unchanged.
     */
    public static final Path BUBBLE_PATH = AppUtils.parsePathData("M25,-5.32907052e-15 C38.7847222,-5.32907052e-15 50,6.729 50,15 C50,23.271 38.7847222,30 25,30 C22.0513889,30 19.1125,29.676 16.2680556,29.038 L15.8152778,28.936 L15.3708333,29.055 C11.8694444,29.991 8.27638889,30.638 5.2875,30.886 C6.21944444,29.715 7.23472222,28.399 8.18472222,27.13 L8.7375,26.391 L7.82361111,25.871 C2.77777778,23.001 0,19.14 0,15 C0,6.729 11.2152778,-5.32907052e-15 25,-5.32907052e-15 L25,-5.32907052e-15 Z");

    public BubbleBorder() {
        // Mask 104 (8+32+64) replaces cornerRatio, offsetX and offsetY with 1.0f, so the 0.0f
        // values passed for them have no effect.
        super(BUBBLE_PATH, 1.4f, 1.35f, 0.0f, 1.78f, 0.0f, 0.0f, 104);
    }
}
