/*
 * IPC reply stub for the interrupt dialog started by CaptureEventHandler. Any success reply,
 * cancelled or not, runs the stored continuation if it is non-null, and a failure reply does
 * nothing.
 */
package app.capture3;

import android.content.Intent;

import app.ipc.IpcResultCaller;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InterruptCallback extends IpcResultCaller.Stub {

    public final Function0<Unit> resumeAction;

    public InterruptCallback(Function0<Unit> resumeAction) {
        this.resumeAction = resumeAction;
    }

    @Override
    public void onSuccess(Intent result, boolean isCancel) {
        Function0<Unit> function0 = this.resumeAction;
        if(function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onFailed(String message) {
    }
}
