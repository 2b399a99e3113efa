package app.floating.overlay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Hands out the controller's panel lifecycle, so the camera bound to it follows the panel.
 */
public final class LifecycleProvider implements LifecycleOwner {
    public final FloatingBubbleController overlay;

    @Override
    public final Lifecycle getLifecycle() {
        FloatingBubbleController overlay = this.overlay;
        return overlay.panelLifecycle;
    }

    public LifecycleProvider(FloatingBubbleController overlay) {
        this.overlay = overlay;
    }
}
