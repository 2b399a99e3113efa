/*
 * Maps animation progress to one half-sine bump that rises from 0 to 1 and back to 0 within the
 * first 0.4347826 of the timeline, then stays at 0.
 */
package app.image.animation;

import android.view.animation.Interpolator;

public final class BumpInterpolator implements Interpolator {
    public static final BumpInterpolator INSTANCE = new BumpInterpolator();

    @Override // android.view.animation.Interpolator, android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        if (f <= 0.4347826f) {
            // At f = 0.2173913 the argument is π/2, so the output peaks at 1. At f = 0.4347826 it
            // returns to 0.
            return (float) Math.sin((f / 0.4347826f) * 3.141592653589793d);
        }
        return 0.0f;
    }
}
