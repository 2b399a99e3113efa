/*
 * Enables the save dialog's positive button on every index change from the save-size view, so
 * making a selection unlocks confirming.
 */
package app.videoedit;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.video.save.SaveSizeView;

public final class PositiveButtonEnabler implements SaveSizeView.CheckIndexListener {
  public final AlertDialog dialog;

  public PositiveButtonEnabler(AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onIndexChanged() {
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
  }
}
