package app.image.animation;

import android.view.ViewGroup;

import c.k.k.z;

import java.util.concurrent.atomic.AtomicInteger;

public final class StartAnimationRunnable implements Runnable {
    public final ScreenshotOverlay overlay;

    public StartAnimationRunnable(ScreenshotOverlay screenshotOverlay) {
        this.overlay = screenshotOverlay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScreenshotOverlay screenshotOverlay = this.overlay;
        ViewGroup container = screenshotOverlay.container;
        AtomicInteger nextGeneratedId = z.a_4;
        if (z.g_2.b(container)) {
            screenshotOverlay.animator.start();
        }
    }
}
