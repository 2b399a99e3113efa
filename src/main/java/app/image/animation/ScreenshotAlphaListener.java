/*
 * On each animation frame, passes the animator's current value through the stored interpolator and
 * sets the result as the alpha of the overlay's screenshot view. The animator must produce Float
 * values, or the cast throws ClassCastException.
 */
package app.image.animation;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public final class ScreenshotAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final Interpolator alphaInterpolator;
    public final ScreenshotOverlay screenshot;

    public ScreenshotAlphaListener(ScreenshotOverlay screenshotOverlay, Interpolator interpolator) {
        this.screenshot = screenshotOverlay;
        this.alphaInterpolator = interpolator;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScreenshotOverlay screenshotOverlay = this.screenshot;
        Interpolator interpolator = this.alphaInterpolator;
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        screenshotOverlay.screenshotView.setAlpha(interpolator.getInterpolation(floatValue));
    }
}
