/*
 * The getters take the min or max of the x values at even indices or the y values at odd indices,
 * so they bound rotated corners too. Width, height and centres combine them: corners (0,0), (4,1),
 * (3,5), (-1,4) give left -1, right 4, width 5, centre x 1.5.
 */
package app.common.lib.image.geom;

/**
 * Bounds of the four corners in a float[8] of x,y pairs, as Matrix.mapPoints leaves them.
 */
public final class RectPointUtils {
    private RectPointUtils() {
    }

    /**
     * An array shorter than 8 throws ArrayIndexOutOfBoundsException.
     */
    public static float getLeft(float[] points) {
        return Math.min(Math.min(Math.min(points[0], points[2]), points[4]), points[6]);
    }

    public static float getTop(float[] points) {
        return Math.min(Math.min(Math.min(points[1], points[3]), points[5]), points[7]);
    }

    public static float getRight(float[] points) {
        return Math.max(Math.max(Math.max(points[0], points[2]), points[4]), points[6]);
    }

    public static float getBottom(float[] points) {
        return Math.max(Math.max(Math.max(points[1], points[3]), points[5]), points[7]);
    }

    public static float getWidth(float[] points) {
        return getRight(points) - getLeft(points);
    }

    public static float getHeight(float[] points) {
        return getBottom(points) - getTop(points);
    }

    public static float getCenterX(float[] points) {
        return (getRight(points) + getLeft(points)) / 2f;
    }

    public static float getCenterY(float[] points) {
        return (getBottom(points) + getTop(points)) / 2f;
    }
}
