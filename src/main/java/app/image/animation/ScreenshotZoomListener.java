/*
 * Drives the entry phase of the panel on each frame. The screenshot image's alpha follows raw
 * progress, and its scale shrinks from 1 + scaleRatio through the alpha interpolator. The
 * background darkens up to alpha 0.5, and the flash layer's alpha follows the second interpolator.
 */
package app.image.animation;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public final class ScreenshotZoomListener implements ValueAnimator.AnimatorUpdateListener {
    public final Interpolator alphaInterpolator;
    public final ScreenshotPanel panel;
    public final Interpolator scaleInterpolator;

    public ScreenshotZoomListener(ScreenshotPanel screenshotPanel, Interpolator interpolator, Interpolator interpolator2) {
        this.panel = screenshotPanel;
        this.alphaInterpolator = interpolator;
        this.scaleInterpolator = interpolator2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScreenshotPanel screenshotPanel = this.panel;
        Interpolator interpolator = this.alphaInterpolator;
        Interpolator interpolator2 = this.scaleInterpolator;
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        // When the interpolator gives 0, the scale is 1 + scaleRatio. When it gives 1, the scale
        // is scaleRatio + 0.725, the value ScreenshotSlideListener starts from.
        float interpolation = screenshotPanel.scaleRatio + 1.0f - interpolator.getInterpolation(floatValue) * 0.27499998f;
        screenshotPanel.background.setAlpha(interpolator.getInterpolation(floatValue) * 0.5f);
        screenshotPanel.screenshotImage.setAlpha(floatValue);
        screenshotPanel.screenshotImage.setScaleX(interpolation);
        screenshotPanel.screenshotImage.setScaleY(interpolation);
        // With a bump-shaped interpolator such as PulseInterpolator, the flash rises to full alpha
        // and fades out again within the phase.
        screenshotPanel.flashImage.setAlpha(interpolator2.getInterpolation(floatValue));
    }
}
