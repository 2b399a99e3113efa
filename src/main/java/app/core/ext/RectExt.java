package app.core.ext;

import app.common.lib.image.geom.RectPointUtils;

/**
 * Edges of a mapped rectangle held as a float[8] of x,y corner pairs.
 */
public final class RectExt {
    private RectExt() {
    }

    public static float left(float[] points) {
        return RectPointUtils.getLeft(points);
    }

    public static float top(float[] points) {
        return RectPointUtils.getTop(points);
    }

    public static float right(float[] points) {
        return RectPointUtils.getRight(points);
    }

    public static float bottom(float[] points) {
        return RectPointUtils.getBottom(points);
    }
}
