/*
 * Runs an optional Kotlin function when a dialog is dismissed; RecordingUtils attaches it to the
 * permission dialog, and a null function is handled by skipping the call.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CallbackDismissListener3 implements DialogInterface.OnDismissListener {
    public final Function0 callback;

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public CallbackDismissListener3(Function0 callback) {
        this.callback = callback;
    }
}
