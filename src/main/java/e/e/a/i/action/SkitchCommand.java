/*
 * Command that switches the draw controls to a mode and tool pair, then gives some pairs a brush
 * made from the image.
 */
package e.e.a.i.action;

import app.imageedit.ImageEditor;
import app.edit.callback.DrawControls;
import app.draw.DrawMode;
import app.draw.DrawTool;
import app.image.effect.EffectType;

public final class SkitchCommand implements Command {
    public final DrawMode drawMode;
    public final DrawTool drawTool;
    public final ImageEditor imageEditor;
    public final DrawControls skitchAction;

    public SkitchCommand(ImageEditor imageEditor, DrawControls drawControls, DrawMode drawMode, DrawTool drawTool) {
        this.imageEditor = imageEditor;
        this.skitchAction = drawControls;
        this.drawMode = drawMode;
        this.drawTool = drawTool;
    }

    @Override // e.e.a.i.action.Command
    public void execute() {
        this.skitchAction.setMode(this.drawMode, this.drawTool);
        // The magnify tool and eraser mode both take the unedited image, the editor's ORIGINAL
        // effect bitmap, as their brush. Other pairs get no brush set here.
        if (this.drawTool == DrawTool.MAGNIFY || this.drawMode == DrawMode.ERASER) {
            this.skitchAction.setBrush(this.imageEditor.getEffectBitmap(EffectType.ORIGINAL, null));
        }
    }
}
