package app.videoedit;

import android.content.DialogInterface;
import android.view.View;

import app.video.save.SaveSizeView;

import c.b.c.i_2;

import java.util.Iterator;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final i_2 dialog;
    public final SaveSizeView view;

    public DialogShowListener(SaveSizeView saveSizeView, i_2 dialog) {
        this.view = saveSizeView;
        this.dialog = dialog;
    }

    /**
     * Lock views are visible only while getShouldReward().d() is true, and gone otherwise. A null
     * value throws on unboxing. alertDialog.c(-1) is enabled only for a save size above 0.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        SaveSizeView saveSizeView = this.view;
        i_2 alertDialog = this.dialog;
        Iterator<View> it = saveSizeView.lockViews.iterator();
        while (it.hasNext()) {
            it.next().setVisibility(((Boolean) saveSizeView.getShouldReward().d()).booleanValue() ? 0 : 8);
        }
        alertDialog.c(-1).setEnabled(saveSizeView.getSaveSize() > 0);
    }
}
