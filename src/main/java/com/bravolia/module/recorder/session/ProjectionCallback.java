/*
 * Receives the screen capture permission result over IPC and routes it to the session's callbacks.
 */
package com.bravolia.module.recorder.session;

import android.content.Intent;

import app.ipc.IpcResultCaller;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProjectionCallback extends IpcResultCaller.Stub {

    public final Function1<String, Unit> onFailed;

    public final Function2<Intent, Boolean, Unit> onIntent;

    public ProjectionCallback(Function1<? super String, Unit> onFailed, Function2<? super Intent, ? super Boolean, Unit> onIntent) {
        this.onFailed = (Function1<String, Unit>) onFailed;
        this.onIntent = (Function2<Intent, Boolean, Unit>) onIntent;
    }

    @Override
    public void onFailed(String err) {
        onFailed.invoke(err);

    }

    @Override
    public void onSuccess(Intent intent, boolean fromRequest) {
        // The result is cached before the null check, so a null result also clears any earlier
        // cached projection; a non-null one goes to onIntent with its fromRequest flag, and a null
        // one goes to onFailed with a fixed message.
        RecordBaseSession.mediaProjectionData = intent;
        if (intent != null) {
            onIntent.invoke(intent, Boolean.valueOf(fromRequest));
        } else {
            onFailed.invoke("cannot got MediaProjection data");
        }
    }


}
