/*
 * Starts the overlay's animator only while its container is attached to a window, so a run after
 * the overlay has been removed does nothing. animator must be assigned before this runs.
 */
package app.image.animation;

import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public final class StartAnimationRunnable implements Runnable {
    public final ScreenshotOverlay overlay;

    public StartAnimationRunnable(ScreenshotOverlay screenshotOverlay) {
        this.overlay = screenshotOverlay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScreenshotOverlay screenshotOverlay = this.overlay;
        ViewGroup container = screenshotOverlay.container;
        if (ViewCompat.isAttachedToWindow(container)) {
            screenshotOverlay.animator.start();
        }
    }
}
