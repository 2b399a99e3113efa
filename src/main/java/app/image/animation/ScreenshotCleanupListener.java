/*
 * When its animation ends, hides the panel's background and screenshot image and drops the image's
 * layer type back to none.
 */
package app.image.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ScreenshotCleanupListener extends AnimatorListenerAdapter {
    public final ScreenshotPanel panel;

    public ScreenshotCleanupListener(ScreenshotPanel screenshotPanel) {
        this.panel = screenshotPanel;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        this.panel.background.setVisibility(View.GONE);
        this.panel.screenshotImage.setVisibility(View.GONE);
        // Releases the hardware layer that ShutterSoundRunnable gives the image just before it
        // starts the panel's animator.
        this.panel.screenshotImage.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
