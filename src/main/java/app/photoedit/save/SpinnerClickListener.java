/*
 * Forwards a click on whatever view it is attached to into performClick on the held spinner, so
 * another view can open that spinner's dropdown.
 */
package app.photoedit.save;

import android.view.View;
import android.widget.Spinner;

public final class SpinnerClickListener implements View.OnClickListener {
    public final Spinner spinner;

    public SpinnerClickListener(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Spinner spinner = this.spinner;
        spinner.performClick();
    }
}
