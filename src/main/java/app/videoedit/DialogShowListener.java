/*
 * Runs when the save-size dialog appears and syncs it with the SaveSizeView it wraps: the view's
 * lock views are shown or hidden by its getShouldReward function, and the confirm button is
 * enabled only for a save size above zero.
 */
package app.videoedit;

import android.content.DialogInterface;
import android.view.View;

import app.video.save.SaveSizeView;

import androidx.appcompat.app.AlertDialog;

import java.util.Iterator;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final SaveSizeView view;

    public DialogShowListener(SaveSizeView saveSizeView, AlertDialog dialog) {
        this.view = saveSizeView;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        SaveSizeView saveSizeView = this.view;
        AlertDialog alertDialog = this.dialog;
        Iterator<View> it = saveSizeView.lockViews.iterator();
        while (it.hasNext()) {
            // 0 is View.VISIBLE and 8 is View.GONE, so hidden lock views take no layout space.
            it.next().setVisibility(((Boolean) saveSizeView.getShouldReward().invoke()).booleanValue() ? 0 : 8);
        }
        // -1 is the positive button, which AlertDialog only creates once shown, so this check has
        // to wait for onShow.
        alertDialog.getButton(-1).setEnabled(saveSizeView.getSaveSize() > 0);
    }
}
