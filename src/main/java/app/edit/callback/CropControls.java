package app.edit.callback;

import android.util.Pair;

/**
 * A negative x or y frees the ratio. getAspectRatio then reports (-1, -1), so a read value can be
 * passed back unchanged.
 */
public interface CropControls {
    /**
     *  Sets the desired aspect ratio for the crop window.
     *  A negative value makes the aspect ratio free.
     * @param x the first aspect ratio number.
     * @param y the second aspect ratio number.
     */
    void setAspectRatio(int x, int y);
    /**
     * Gets the crop window aspect ratio if it is fixed.
     *
     * @return the first and second aspect ratio numbers, or (-1, -1) if not fixed.
     */
    Pair<Integer, Integer> getAspectRatio();

    /**
     * Rotate the image in the crop window.
     *
     * @param degrees the degree to rotate.
     */
    void rotate(int degrees);

    /** Mirror the image across the vertical axis. */
    void flipHorizontal();
    /** Mirror the image across the horizontal axis. */
    void flipVertical();
}
