/*
 * Asks for media projection and audio record permission from a Context, each answering through an
 * IpcResultCaller such as SessionCallbacks.
 */
package app.core.base.recorder.api;

import android.content.Context;

import app.ipc.IpcResultCaller;
import app.core.base.common.lifecycle.LifecycleCallback;

/**
 * 权限请求事件回调.
 */
public interface PermissionRequester extends LifecycleCallback {
    void requestMediaProjection(Context context, IpcResultCaller callback);

    void requestAudioRecord(Context context, IpcResultCaller callback);

    @Override
    void onFinalized();

    @Override
    void onInitialized();
}
