/*
 * Keeps an AlertDialog's positive button enabled or disabled to match whether the watched text is
 * non-empty, re-checking after each edit.
 */
package app.util2;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

/**
 * 目标输入框不空时，确定按钮有效
 */
public class ButtonEnableWatcher implements TextWatcher {
    /**
     * The positive button is looked up again on each edit rather than cached.
     */
    public final AlertDialog dialog;

    public ButtonEnableWatcher(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero length alike, so clearing the field disables the
        // button and typing one character enables it.
        boolean hasText = !TextUtils.isEmpty(s);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(hasText);
    }
}
