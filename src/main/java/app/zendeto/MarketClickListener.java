/*
 * Handler for the install dialog's button. It opens the app store page for the editor package,
 * using the dialog's context. requireContext throws if the dialog is no longer attached.
 */
package app.zendeto;

import android.view.View;

import app.util2.PermissionUtil;

import kotlin.jvm.internal.Intrinsics;

public final class MarketClickListener implements View.OnClickListener {
    public final MarkupShareHandler.MarkupInstallDialog dialog;

    public MarketClickListener(MarkupShareHandler.MarkupInstallDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MarkupShareHandler.MarkupInstallDialog owner = this.dialog;
        int defaultId = MarkupShareHandler.MarkupInstallDialog.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        PermissionUtil.openAppStore(owner.requireContext(), "com.galnemex.photo.editor.tools");
    }
}
