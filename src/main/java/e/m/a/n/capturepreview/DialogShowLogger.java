/*
 * Logs an info line each time the capture preview dialog is shown; it holds no state, so the
 * single INSTANCE is shared.
 */
package e.m.a.n.capturepreview;

import android.content.DialogInterface;

import app.util2.Logger2;

public final class DialogShowLogger implements DialogInterface.OnShowListener {
    public static final DialogShowLogger INSTANCE = new DialogShowLogger();

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i2 = CapturePreviewDialogFragment.defaultMode;
        Logger2.info("XLogger", "CapturePreview, onDialogShow");
    }
}
