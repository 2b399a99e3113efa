/*
 * Runs when the feedback dialog is shown, once its content views exist. It attaches a text watcher
 * and a focus listener to the feedback text field, and both are given the dialog.
 */
package app.util2;

import android.content.DialogInterface;
import android.widget.EditText;

import com.galnemex.screen.video.recorder.R;

public final class FeedbackDialogShowListener implements android.content.DialogInterface.OnShowListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public FeedbackDialogShowListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        EditText editText = (EditText) dialog.findViewById(R.id.kn_feedback_edit);
        // Listeners are added again on every show, so a dialog that is shown several times
        // accumulates watchers.
        editText.addTextChangedListener(new ButtonEnableWatcher(dialog));
        editText.setOnFocusChangeListener(new SoftInputFocusListener(dialog));
    }
}
