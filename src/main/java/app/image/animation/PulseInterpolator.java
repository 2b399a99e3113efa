/*
 * Maps progress to one half-sine pulse from 0 up to 1 and back to 0 within the first 0.60465115 of
 * the timeline, then stays at 0.
 */
package app.image.animation;

import android.view.animation.Interpolator;

public final class PulseInterpolator implements Interpolator {
    public static final PulseInterpolator INSTANCE = new PulseInterpolator();

    @Override // android.view.animation.Interpolator, android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        if (f <= 0.60465115f) {
            // At f = 0.30232558 the argument is π/2, giving the peak value 1.
            return (float) Math.sin((f / 0.60465115f) * 3.141592653589793d);
        }
        return 0.0f;
    }
}
