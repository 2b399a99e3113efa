/*
 * Adapts an optional Kotlin no-argument function to a dialog click listener. Any click it receives
 * invokes the function, whatever the dialog or button index, and nothing happens when the function
 * is null.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final Function0 callback;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public CallbackClickListener(Function0 callback) {
        this.callback = callback;
    }
}
