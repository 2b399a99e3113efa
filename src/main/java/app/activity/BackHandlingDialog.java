/*
 * Dialog whose back press goes to its owning fragment's dismissOnBack.
 */
package app.activity;

import android.app.Dialog;
import android.content.Context;

public final class BackHandlingDialog extends Dialog {

    private final BaseDialogFragment fragment;

    public BackHandlingDialog(BaseDialogFragment fragment, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // No super call, so the dialog's default back handling never runs and the fragment alone
        // decides what back does.
        fragment.dismissOnBack();
    }
}
