/*
 * IPC result receiver that forwards each outcome to one of two Kotlin callbacks: the error string
 * from a failure goes to fileSavedCallback, and the Intent and save-to-MediaStore flag from a
 * success go to intentCallback.
 */
package app.recorder.feedback;

import android.content.Intent;

import app.ipc.IpcResultCaller;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SessionCallbacks extends IpcResultCaller.Stub {
    public SessionCallbacks(
        Function1<? super String, Unit> fileSavedCallback,
        Function2<? super Intent, ? super Boolean, Unit> intentCallback) {
        super();
        // The unchecked casts only narrow the wildcard types; the same function objects are
        // stored.
        this.fileSavedCallback = (Function1<String, Unit>) fileSavedCallback;
        this.intentCallback = (Function2<Intent, Boolean, Unit>) intentCallback;
    }

    @Override
    public void onFailed(String error) {
        fileSavedCallback.invoke(error);
    }

    @Override
    public void onSuccess(Intent data, boolean saveToMediaStore) {
        intentCallback.invoke(data, saveToMediaStore);
    }

    public final Function1<String, Unit> fileSavedCallback;
    public final Function2<Intent, Boolean, Unit> intentCallback;
}
