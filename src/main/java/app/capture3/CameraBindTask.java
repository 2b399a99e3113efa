/*
 * Binds a CameraX preview once the provider future has completed. It picks the controller's lens,
 * clears earlier bindings, attaches the preview to the controller's view and lifecycle owner, and
 * then saves the provider on the controller. A binding error is logged and reported to the
 * listener as -1, while a failure of the future itself is rethrown unchecked.
 */
package app.capture3;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import app.util2.Logger2;

public final class CameraBindTask implements Runnable {

    public final ListenableFuture cameraProviderFuture;
    public final PreviewController controller;

    @Override
    public final void run() {
        try {
            ListenableFuture future = this.cameraProviderFuture;
            PreviewController controller = this.controller;
            // This does not block in practice, because PreviewController registers this task as a
            // listener, and the listener runs only after the future is done.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) future.get();
            int lensFacing = controller.lensFacing;
            CameraSelector selector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
            Preview preview = new Preview.Builder().build();
            try {
                // Removing all use cases first lets a repeated setup rebind cleanly instead of
                // adding a second preview.
                cameraProvider.unbindAll();
                preview.setSurfaceProvider(controller.previewView.getSurfaceProvider());
                cameraProvider.bindToLifecycle(controller.lifecycleOwner, selector, preview);
            } catch (Exception exception) {
                Logger2.reportError2("cpRender", exception, "bind render failed");
                PreviewController.PreviewListener listener = controller.listener;
                listener.onError(-1);
            }
            // This runs even after a bind error, so the provider is kept whenever get() succeeded.
            controller.cameraProvider = cameraProvider;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CameraBindTask(ListenableFuture cameraProviderFuture, PreviewController controller) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.controller = controller;
    }

    // Rethrows checked exceptions from Future.get() without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
