package floating.permission;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {

    public final g.p.b.a dismissCallback;

    public DismissCallbackListener(g.p.b.a dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        g.p.b.a dismissCallback = this.dismissCallback;
        // A null callback makes dismissal a no-op.
        if (dismissCallback != null) {
            dismissCallback.d();
        }
    }
}
