/*
 * Dialog click listener wrapping an optional Kotlin function; each click calls it regardless of
 * which button or dialog fired, and a null function makes the click a no-op.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener2 implements DialogInterface.OnClickListener {
    public final Function0 callback;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public CallbackClickListener2(Function0 callback) {
        this.callback = callback;
    }
}
