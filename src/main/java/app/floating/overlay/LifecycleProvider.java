/*
 * Exposes the overlay controller's panel lifecycle as a LifecycleOwner, so lifecycle-aware
 * observers follow that panel's state.
 */
package app.floating.overlay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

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
