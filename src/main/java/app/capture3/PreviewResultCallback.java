/*
 * IPC reply stub tied to a PreviewController. Any success reply, even a cancelled one, starts
 * camera setup and ignores its result, while a failure logs the message and reports code 1 to the
 * listener.
 */
package app.capture3;

import android.content.Intent;

import app.ipc.IpcResultCaller;
import app.util2.Logger2;

public final class PreviewResultCallback extends IpcResultCaller.Stub {

    public final PreviewController controller;

    public PreviewResultCallback(PreviewController previewController) {
        this.controller = previewController;
    }

    @Override
    public void onSuccess(Intent result, boolean isCancel) {
        this.controller.setupCamera();
    }

    @Override
    public void onFailed(String message) {
        Logger2.error(message);
        PreviewController.PreviewListener listener = this.controller.listener;
        listener.onError(1);
    }
}
