package app.common.lib.util.helper;

/**
 * Checks of the zoom limits a matrix controller is given.
 */
public final class ZoomUtils {
    private ZoomUtils() {
    }

    /**
     * Throws IllegalArgumentException unless minZoom < midZoom < maxZoom.
     */
    public static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom.");
        }
        if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom.");
        }
    }
}
