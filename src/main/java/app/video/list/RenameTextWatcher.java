package app.video.list;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import app.files.FileNameValidator;

import kotlin.jvm.internal.Intrinsics;

public final class RenameTextWatcher implements TextWatcher {

    public final AlertDialog dialog;
    public final String originalName;

    public RenameTextWatcher(AlertDialog dialog, String originalName) {
        this.dialog = dialog;
        this.originalName = originalName;
    }

    // the positive button is only enabled once the name differs from the original one
    @Override
    public void afterTextChanged(Editable s) {
        // The comparison is exact, so a change of letter case alone or an added space enables the
        // button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!Intrinsics.areEqual(String.valueOf(s), originalName));
        // A name the file name validator refuses (empty, with a "/", "." or "..") keeps it disabled.
        if (!new FileNameValidator().isValidName(String.valueOf(s))) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
