/*
 * Command that flips the crop. Mode 1 flips horizontally; every other value, including 0 and
 * negatives, flips vertically.
 */
package e.e.a.i.action;

import app.edit.callback.CropControls;

public final class CropToggleCommand implements Command {
    public final CropControls cropAction;
    public final int mode;

    public CropToggleCommand(CropControls cropControls, int mode) {
        this.cropAction = cropControls;
        this.mode = mode;
    }

    @Override // e.e.a.i.action.Command
    public void execute() {
        if (this.mode == 1) {
            this.cropAction.flipHorizontal();
        } else {
            this.cropAction.flipVertical();
        }
    }
}
