/*
 * A shared listener that dismisses the dialog and then stores true under never_show_overlay_dialog
 * through PrefsUtil, whichever button was clicked.
 */
package floating.permission;

import android.content.DialogInterface;

import app.util2.PrefsUtil;

public final class NeverShowClickListener implements DialogInterface.OnClickListener {

    public final static NeverShowClickListener instance = new NeverShowClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PrefsUtil.putBoolean("never_show_overlay_dialog", Boolean.TRUE);
    }

}
