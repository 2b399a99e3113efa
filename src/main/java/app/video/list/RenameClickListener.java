/*
 * Invokes the rename action when a dialog button using this listener is clicked, whatever button
 * index is passed.
 */
package app.video.list;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class RenameClickListener implements DialogInterface.OnClickListener {

    public final Function0 renameAction;

    public RenameClickListener(Function0 renameAction) {
        this.renameAction = renameAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        renameAction.invoke();
    }
}
