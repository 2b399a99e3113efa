package app.capture3;

import c.e.b.i2;
import c.e.b.j1;
import c.e.b.l1;
import c.e.b.v2.k1;

import app.util2.Logger;

import java.util.LinkedHashSet;

/**
 * Takes the provider from cameraProviderFuture, selects the camera by controller.lensFacing, and
 * hands the preview previewView's surface provider before using lifecycleOwner.
 */
public final class CameraBindTask implements Runnable {

    public final e.i.c.a.a.a cameraProviderFuture;
    public final PreviewController controller;

    @Override
    public final void run() {
        try {
            e.i.c.a.a.a future = this.cameraProviderFuture;
            PreviewController controller = this.controller;
            c.e.c.f_2 cameraProvider = (c.e.c.f_2) future.get();
            LinkedHashSet<j1> selectors = new LinkedHashSet<>();
            int lensFacing = controller.lensFacing;
            selectors.add(new k1(lensFacing));
            l1 selector = new l1(selectors);
            i2 preview = new i2.b_2().c();
            try {
                cameraProvider.b();
                preview.C(controller.previewView.getSurfaceProvider());
                cameraProvider.a(controller.lifecycleOwner, selector, preview);
            } catch (Exception exception) {
                // A binding failure is logged and sent to the listener as code -1, which differs
                // from the 1 that PreviewResultCallback sends.
                Logger.reportError("cpRender", exception, "bind render failed");
                PreviewController.PreviewListener listener = controller.listener;
                listener.onError(-1);
            }
            // The provider is stored even when binding failed.
            controller.cameraProvider = cameraProvider;
        } catch (Throwable throwable) {
            // Checked exceptions from get() are rethrown as they are, not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public CameraBindTask(e.i.c.a.a.a cameraProviderFuture, PreviewController controller) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.controller = controller;
    }

    // Rethrows checked exceptions from Future.get() without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
