/*
 * Plays the shutter sound if one was loaded. Then, only if the panel's container is still attached
 * to a window, it gives the screenshot image a hardware layer, builds that layer and starts the
 * panel's animator.
 */
package app.image.animation;

import android.media.MediaActionSound;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public final class ShutterSoundRunnable implements Runnable {
    public final ScreenshotPanel panel;

    public ShutterSoundRunnable(ScreenshotPanel screenshotPanel) {
        this.panel = screenshotPanel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScreenshotPanel screenshotPanel = this.panel;
        MediaActionSound mediaActionSound = screenshotPanel.shutterSound;
        if (mediaActionSound != null) {
            // 0 is MediaActionSound.SHUTTER_CLICK, the sound ScreenshotPanel loads.
            mediaActionSound.play(0);
        }
        ViewGroup container = screenshotPanel.container;
        // When the container is detached, the animation is skipped but the sound has already
        // played.
        if (ViewCompat.isAttachedToWindow(container)) {
            // 2 is View.LAYER_TYPE_HARDWARE. Building the layer now renders the image once before
            // the per-frame alpha and scale changes; ScreenshotCleanupListener later resets the
            // layer type to none.
            screenshotPanel.screenshotImage.setLayerType(2, null);
            screenshotPanel.screenshotImage.buildLayer();
            // animator must already be assigned, because ScreenshotPanel's constructor leaves it
            // null.
            screenshotPanel.animator.start();
        }
    }
}
