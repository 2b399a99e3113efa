/*
 * Puts the panel's views into a known starting state when its animation starts, and hides the
 * flash layer again when the animation ends.
 */
package app.image.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ScreenshotFadeListener extends AnimatorListenerAdapter {
    public final ScreenshotPanel panel;

    public ScreenshotFadeListener(ScreenshotPanel screenshotPanel) {
        this.panel = screenshotPanel;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // The background is made visible but transparent, so per-frame alpha updates can fade it
        // in from 0.
        this.panel.background.setAlpha(0.0f);
        this.panel.background.setVisibility(View.VISIBLE);
        this.panel.screenshotImage.setAlpha(0.0f);
        this.panel.screenshotImage.setTranslationX(0.0f);
        this.panel.screenshotImage.setTranslationY(0.0f);
        // The image starts enlarged by scaleRatio. This matches the 1 + scaleRatio that
        // ScreenshotZoomListener computes when its alpha interpolator returns 0.
        this.panel.screenshotImage.setScaleX(1.0f + this.panel.scaleRatio);
        this.panel.screenshotImage.setScaleY(1.0f + this.panel.scaleRatio);
        this.panel.screenshotImage.setVisibility(View.VISIBLE);
        // The flash is shown at alpha 0; ScreenshotZoomListener sets its alpha on every frame from
        // its scale interpolator.
        this.panel.flashImage.setAlpha(0.0f);
        this.panel.flashImage.setVisibility(View.VISIBLE);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        this.panel.flashImage.setVisibility(View.GONE);
    }
}
