/*
 * When its animation ends, removes the overlay's container from the window manager at once. If
 * removal fails, for example because the view is not attached, it logs the exception instead of
 * throwing.
 */
package app.image.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util2.Logger2;

public class ScreenshotRemoveListener extends AnimatorListenerAdapter {
    public final ScreenshotOverlay overlay;

    public ScreenshotRemoveListener(ScreenshotOverlay screenshotOverlay) {
        this.overlay = screenshotOverlay;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        try {
            this.overlay.windowManager.removeViewImmediate(this.overlay.container);
        } catch (Exception e) {
            Logger2.errorWithThrowable(e, "remove ScreenshotLayout failed");
        }
    }
}
