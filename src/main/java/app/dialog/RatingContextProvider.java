/*
 * Keeps a context while registered as the rating dialog's PositiveListener; only the field and
 * constructor are defined here.
 */
package app.dialog;

import android.content.Context;

import app.ui.widget.RatingDialog;

public final class RatingContextProvider implements RatingDialog.Config.PositiveListener {
    public final Context context;

    public RatingContextProvider(Context context) {
        this.context = context;
    }
}
