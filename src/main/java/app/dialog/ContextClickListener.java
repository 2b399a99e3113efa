/*
 * Dialog click listener that, whichever button fired, passes its stored context and 0 to
 * PermissionUtil.openAppSettings; RecordingUtils uses it for the permission dialog's OK button.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.PermissionUtil;

public final class ContextClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ContextClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        PermissionUtil.openAppSettings(context, 0);
    }
}
