/*
 * Forwards the recorder's audio and screen-capture permission requests to the PermissionService
 * found through ServiceLocator. Each request passes an empty Bundle and the caller's IPC callback,
 * so PermissionService can reply to the caller directly. Audio uses the platform RECORD_AUDIO
 * permission; screen capture uses the key "android.permission.MEDIA_PROJECT", which is not a
 * Manifest.permission constant. The service is looked up again on each request.
 */
package app.capture3;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import app.service.PermissionService;
import app.ipc.IpcResultCaller;
import app.core.base.recorder.api.PermissionRequester;
import app.service.ServiceLocator;

public final class RecordPermissionRequester implements PermissionRequester {

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public void requestAudioRecord(Context context, IpcResultCaller resultCaller) {
        final PermissionService requester =
                ServiceLocator.get(PermissionService.class);

        Bundle bundle = Bundle.EMPTY;

        requester.requestPermission(context, Manifest.permission.RECORD_AUDIO, bundle, resultCaller);
    }

    @Override
    public void requestMediaProjection(Context context, IpcResultCaller resultCaller) {
        final PermissionService requester =
                ServiceLocator.get(PermissionService.class);

        Bundle bundle = Bundle.EMPTY;
        requester.requestPermission(context, "android.permission.MEDIA_PROJECT", bundle, resultCaller);
    }
}
