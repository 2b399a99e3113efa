/*
 * Builds the floating OverlayView for a Context, with the initialize and finalize hooks from
 * LifecycleCallback.
 */
package app.core.base.recorder.api;

import android.content.Context;

import app.core.base.common.lifecycle.LifecycleCallback;

public interface OverlayProvider extends LifecycleCallback {
    OverlayView getOverlayView(Context context);

    @Override
    void onFinalized();

    @Override
    void onInitialized();
}
