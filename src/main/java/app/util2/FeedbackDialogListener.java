/*
 * Click handler for a feedback dialog. It reads the typed text and the checkbox state from the
 * dialog's views on the calling thread, then hands both, together with the stored context, to
 * PermissionUtil.sendFeedback on the ThreadUtils background pool.
 */
package app.util2;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galnemex.screen.video.recorder.R;

public final class FeedbackDialogListener implements android.content.DialogInterface.OnClickListener {
    public final Context context;

    public FeedbackDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Context context = this.context;
        // Expects an AppCompat AlertDialog that carries the feedback layout; with any other dialog
        // the cast or the view lookups fail.
        androidx.appcompat.app.AppCompatDialog alertDialog = (androidx.appcompat.app.AlertDialog) dialogInterface;
        EditText editText = (EditText) alertDialog.findViewById(R.id.kn_feedback_edit);
        boolean sendSnapshot = ((CheckBox) alertDialog.findViewById(R.id.kn_feedback_info_check)).isChecked();
        // Values are read here, before the background task starts, so the worker never touches
        // views.
        String content = editText.getText().toString();
        ThreadUtils.runInBackground(() -> {
            PermissionUtil.sendFeedback(context, content, sendSnapshot);
        });
    }
}
