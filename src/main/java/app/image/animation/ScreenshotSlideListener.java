/*
 * Drives the exit phase on each frame from a float progress value. It fades the background from
 * alpha 0.5 down to 0, fades and shrinks the screenshot image through the interpolator, and moves
 * the image linearly toward the offset stored in position.
 */
package app.image.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class ScreenshotSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final Interpolator alphaInterpolator;
    public final ScreenshotPanel panel;
    public final PointF position;

    public ScreenshotSlideListener(ScreenshotPanel screenshotPanel, Interpolator interpolator, PointF pointF) {
        this.panel = screenshotPanel;
        this.alphaInterpolator = interpolator;
        this.position = pointF;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScreenshotPanel screenshotPanel = this.panel;
        Interpolator interpolator = this.alphaInterpolator;
        PointF pointF = this.position;
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        float f = floatValue;
        float f2 = floatValue;
        // When the interpolator gives 0, the scale is scaleRatio + 0.725, the value
        // ScreenshotZoomListener ends on when its interpolator gives 1. When it gives 1, the scale
        // falls to about scaleRatio + 0.45.
        float interpolation = screenshotPanel.scaleRatio + 0.725f - interpolator.getInterpolation(f) * 0.27500004f;
        // This uses raw progress: at 0 the alpha is 0.5, at 0.5 it is 0.25, and at 1 it is 0.
        screenshotPanel.background.setAlpha(0.5f * (1.0f - f2));
        screenshotPanel.screenshotImage.setAlpha(1.0f - interpolator.getInterpolation(f));
        screenshotPanel.screenshotImage.setScaleX(interpolation);
        screenshotPanel.screenshotImage.setScaleY(interpolation);
        // Translation is linear in raw progress, so at 0.5 the image sits half way to the position
        // offset.
        screenshotPanel.screenshotImage.setTranslationX(f2 * pointF.x);
        screenshotPanel.screenshotImage.setTranslationY(f * pointF.y);
    }
}
