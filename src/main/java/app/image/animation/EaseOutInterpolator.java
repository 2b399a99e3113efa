/*
 * Eases out quadratically from 0 to 1 over the first 0.73913044 of progress, then holds at 1 for
 * the rest of the timeline.
 */
package app.image.animation;

import android.view.animation.Interpolator;

public final class EaseOutInterpolator implements Interpolator {
    public static final EaseOutInterpolator INSTANCE = new EaseOutInterpolator();

    @Override // android.view.animation.Interpolator, android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        if (f < 0.73913044f) {
            // At f = 0.36956522 the inner ratio is 0.5, so the result is 1 − 0.25 = 0.75. At the
            // threshold it reaches 1.
            return (float) (1.0d - Math.pow(1.0f - (f / 0.73913044f), 2.0d));
        }
        return 1.0f;
    }
}
