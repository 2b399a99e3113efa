/*
 * Click handler the reward dialog puts on its root view, so a tap outside its buttons is routed
 * through the shown Dialog's back-press handling; when no Dialog exists the tap does nothing.
 */
package ads.reward;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final RewardDialog dialog;

    public DismissClickListener(RewardDialog rewardDialog) {
        this.dialog = rewardDialog;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment fragment = this.dialog;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        }
    }
}
