/*
 * Handles clicks on the live camera panel's controls by view id: flipping the lens or closing the
 * panel.
 */
package app.floating.overlay;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModel;

import app.capture3.PreviewController;
import e.e.a.b.bubbleanim.FloatingPanelLayout;
import app.ui.binding.ItemClickListener;

import com.galnemex.screen.video.recorder.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.Future;

public final class LiveControlClickListener extends ViewModel implements ItemClickListener {

    public final FloatingPanelLayout floatingPanel;
    public final PreviewController cameraPreviewController;

    @Override
    public void onItemClick(@NotNull View v, @Nullable Object item) {
        switch (v.getId()) {
            case R.id.live_flip_lens:
                // A flip is tried only once the previous camera setup has completed; while
                // setupFuture is null or still running, the click does nothing.
                final Future<?> setupFuture = cameraPreviewController.setupFuture;
                if (setupFuture != null && setupFuture.isDone()) {
                    // XOR with 1 swaps 0 and 1; the new value is stored only when setupCamera
                    // returns true, otherwise lensFacing keeps its old value.
                    final int hasLensFacing = cameraPreviewController.lensFacing ^ 1; // flip
                    if (cameraPreviewController.setupCamera())
                        cameraPreviewController.lensFacing = hasLensFacing;
                }
                break;

            case R.id.live_close:
                // Close has the same effect as the controller's onError: the panel leaves the
                // window only if it is attached.
                if (ViewCompat.isAttachedToWindow(floatingPanel)) {
                    floatingPanel.floatingViewManager.removeView(floatingPanel);
                }
                break;

            default:
                break;
        }
    }

    public LiveControlClickListener(@NotNull PreviewController cameraPreviewRender,
                                    @NotNull FloatingPanelLayout floatingPanel) {
        super();

        this.cameraPreviewController = cameraPreviewRender;

        this.floatingPanel = floatingPanel;
    }
}
