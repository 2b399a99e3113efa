/*
 * Runs the given rename action when the keyboard's Done action is sent from the text field this
 * listener is attached to.
 */
package app.video.list;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class DoneActionListener implements TextView.OnEditorActionListener {

    public final Function0 renameAction;

    public DoneActionListener(Function0 renameAction) {
        this.renameAction = renameAction;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i2, KeyEvent keyEvent) {
        // Any other action id is ignored, yet true is still returned below, so every editor action
        // is marked as consumed.
        if (i2 == EditorInfo.IME_ACTION_DONE) {
            renameAction.invoke();
        }
        return true;
    }
}
