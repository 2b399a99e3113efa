/*
 * When its animation ends, reports completion through the panel's callback if one is set, then
 * removes the panel's window and clears the bitmap references.
 */
package app.image.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util2.Logger2;

public class ScreenshotResetListener extends AnimatorListenerAdapter {
    public final ScreenshotPanel panel;

    public ScreenshotResetListener(ScreenshotPanel screenshotPanel) {
        this.panel = screenshotPanel;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // The callback runs before the window is removed, so it still sees the panel attached.
        if (this.panel.callback != null) {
            this.panel.callback.onComplete(true);
        }
        try {
            this.panel.windowManager.removeViewImmediate(this.panel.container);
        } catch (Exception e) {
            Logger2.errorWithThrowable(e, "remove ScreenshotLayout failed");
        }
        // Clearing both the field and the image view's bitmap leaves the panel holding no
        // reference to the captured bitmap.
        this.panel.bitmap = null;
        this.panel.screenshotImage.setImageBitmap(null);
    }
}
