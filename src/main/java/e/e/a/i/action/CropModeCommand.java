/*
 * Command that passes the int mode it was built with, unchanged, to rotate on the crop controls.
 */
package e.e.a.i.action;

import app.edit.callback.CropControls;

public final class CropModeCommand implements Command {
    public final CropControls cropAction;
    public final int mode;

    public CropModeCommand(CropControls cropControls, int mode) {
        this.cropAction = cropControls;
        this.mode = mode;
    }

    @Override // e.e.a.i.action.Command
    public void execute() {
        this.cropAction.rotate(this.mode);
    }
}
