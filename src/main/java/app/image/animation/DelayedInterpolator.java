/*
 * Holds the output at 0 until progress reaches 0.4347826, then ramps linearly to 1 over the
 * remaining 0.5652174 of the timeline.
 */
package app.image.animation;

import android.view.animation.Interpolator;

public final class DelayedInterpolator implements Interpolator {
    public static final DelayedInterpolator INSTANCE = new DelayedInterpolator();

    @Override // android.view.animation.Interpolator, android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        if (f < 0.4347826f) {
            return 0.0f;
        }
        // For example, f = 0.7173913 gives 0.2826087 / 0.5652174 = 0.5, and f = 1 gives exactly 1.
        return (f - 0.4347826f) / 0.5652174f;
    }
}
