/*
 * Shows the overlay's screenshot view fully transparent when the animation starts, so alpha
 * updates can fade it in, and hides it again when the animation ends.
 */
package app.image.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ScreenshotVisibilityListener extends AnimatorListenerAdapter {
    public final ScreenshotOverlay overlay;

    public ScreenshotVisibilityListener(ScreenshotOverlay screenshotOverlay) {
        this.overlay = screenshotOverlay;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.overlay.screenshotView.setAlpha(0.0f);
        // 0 is View.VISIBLE; the 8 used at the end is View.GONE.
        this.overlay.screenshotView.setVisibility(0);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        this.overlay.screenshotView.setVisibility(8);
    }
}
