/*
 * Dismiss listener that runs a stored Kotlin function whenever the dialog closes, however it was
 * closed; with a null function, dismissal does nothing here.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CallbackDismissListener2 implements DialogInterface.OnDismissListener {
    public final Function0 callback;

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public CallbackDismissListener2(Function0 callback) {
        this.callback = callback;
    }
}
