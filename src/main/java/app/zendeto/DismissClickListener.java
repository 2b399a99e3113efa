/*
 * Click handler that closes the install dialog it was built with. MarkupInstallDialog attaches it
 * to its root view, so tapping the dialog background dismisses it.
 */
package app.zendeto;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final MarkupShareHandler.MarkupInstallDialog dialog;

    public DismissClickListener(MarkupShareHandler.MarkupInstallDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MarkupShareHandler.MarkupInstallDialog owner = this.dialog;
        int defaultId = MarkupShareHandler.MarkupInstallDialog.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.dismiss();
    }
}
