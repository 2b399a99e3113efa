/*
 * Adapts a Kotlin no-argument function to a dialog dismiss listener. Each dismiss invokes the
 * function, and a null function makes dismissal do nothing.
 */
package floating.permission;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {

    public final Function0 dismissCallback;

    public DismissCallbackListener(Function0 dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Function0 dismissCallback = this.dismissCallback;
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
    }
}
