/*
 * Keeps a context while registered as the rating dialog's SubmitListener; only the field and
 * constructor are defined here.
 */
package app.dialog;

import android.content.Context;

import app.ui.widget.RatingDialog;

public final class RatingContextProvider2 implements RatingDialog.Config.SubmitListener {
    public final Context context;

    public RatingContextProvider2(Context context) {
        this.context = context;
    }
}
