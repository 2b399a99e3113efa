/*
 * Command that, despite its x and y field names, passes those two values to setAspectRatio on the
 * crop controls.
 */
package e.e.a.i.action;

import app.edit.callback.CropControls;

public final class CropPositionCommand implements Command {
    public final CropControls cropAction;
    public final int x;
    public final int y;

    public CropPositionCommand(CropControls cropControls, int x, int y) {
        this.cropAction = cropControls;
        this.x = x;
        this.y = y;
    }

    @Override // e.e.a.i.action.Command
    public void execute() {
        this.cropAction.setAspectRatio(this.x, this.y);
    }
}
