/*
 * Recorder hook that returns the one shared FloatOverlayManager instance as the overlay and
 * ignores the given context. The lifecycle callbacks do nothing.
 */
package app.capture3;

import android.content.Context;

import app.floating.overlay.FloatOverlayManager;
import app.core.base.recorder.api.OverlayProvider;
import app.core.base.recorder.api.OverlayView;

public final class RecordOverlayProvider implements OverlayProvider {

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public OverlayView getOverlayView(Context context) {
        return FloatOverlayManager.INSTANCE;
    }
}
