package app.util2;

import android.view.View;

/**
 * 软键盘焦点监听
 */
public final class SoftInputFocusListener implements View.OnFocusChangeListener {
    public final c.b.c.i_2 dialog;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        c.b.c.i_2 dialog = this.dialog;

        // Only gaining focus sets the soft input mode. Losing focus leaves the last mode in place.
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(5);
        }
    }

    public SoftInputFocusListener(c.b.c.i_2 dialog) {
        this.dialog = dialog;
    }
}
