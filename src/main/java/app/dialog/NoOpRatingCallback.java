/*
 * Single shared instance set as the rating dialog's cancel listener; it declares nothing of its
 * own.
 */
package app.dialog;

import app.ui.widget.RatingDialog;

public final class NoOpRatingCallback implements RatingDialog.Config.CancelListener {
    public static final NoOpRatingCallback INSTANCE = new NoOpRatingCallback();
}
