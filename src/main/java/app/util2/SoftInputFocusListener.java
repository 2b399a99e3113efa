/*
 * Focus listener bound to one dialog: when the watched view gains focus it sets soft input mode 5
 * on the dialog's window, and losing focus changes nothing.
 */
package app.util2;

import android.view.View;

/**
 * 软键盘焦点监听
 */
public final class SoftInputFocusListener implements View.OnFocusChangeListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        androidx.appcompat.app.AlertDialog dialog = this.dialog;

        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(5);
        }
    }

    public SoftInputFocusListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }
}
