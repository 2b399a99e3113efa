/*
 * Drawing tool shown in SkitchToolFragment. onPrepare turns drawing on before the fragment opens,
 * and enter turns it off. exit saves any strokes into the image view and then replaces both the
 * model and the handler. The next session therefore starts from an empty handler.
 */
package e.e.a.i.action.tool;

import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.imageedit.ImageEditor;
import app.edit.tool.DrawToolHolder;
import app.draw.DrawMove;
import app.draw.DrawView;
import e.e.a.i.edit.DrawHandler;
import app.photoedit.skitch.SkitchToolFragment;
import editor.tools.ToolProvider;
import e.e.a.i.tab.TabItem;

import java.util.List;

public final class SkitchAbility extends BaseToolAbility {
    public DrawHandler skitchController;
    public DrawToolHolder skitchModel;
    public final ImageEditor imageEditor;
    public final ToolProvider toolProvider;

    @Override // e.e.a.i.action.tool.BaseToolAbility
    public void onPrepare() {
        this.skitchController.setDrawingEnabled(true);
    }

    @Override // e.e.a.i.action.tool.BaseToolAbility, e.e.a.i.action.tool.ToolAbility
    public void enter() {
        super.enter();
        this.skitchController.setDrawingEnabled(false);
    }

    @Override // e.e.a.i.action.tool.BaseToolAbility, e.e.a.i.action.tool.ToolAbility
    public void exit() {
        super.exit();
        DrawHandler drawHandler = this.skitchController;
        // Detaches the handler from image matrix changes before its strokes are frozen.
        drawHandler.imageView.setOnMatrixChangeListener(null);
        List<DrawMove> drawMoves = ((DrawView) drawHandler.binding.view).getDrawMoves();
        // Strokes are committed only when there are some. The handler stores the inverse of the
        // image's base matrix alongside them and is added to the image view as an item.
        if (!(drawMoves == null || drawMoves.isEmpty())) {
            drawHandler.imageMatrix.set(drawHandler.imageView.getImageBaseInverseMatrix());
            drawHandler.strokes = drawMoves;
            drawHandler.imageView.addItem(drawHandler);
        }
        this.skitchController.setDrawingEnabled(false);
        this.skitchModel = new DrawToolHolder(this.imageEditor);
        this.skitchController = new DrawHandler(this.imageEditor.getEditView(), this.skitchModel);
    }

    @Override // e.e.a.i.action.Command
    public void execute() {
        openTool();
        CommonUtilsKt.reportClickEvent("ImageEdit", "Skitch");
    }

    @Override // e.e.a.i.action.tool.ToolAbility
    public List<TabItem> getTools() {
        return this.toolProvider.provideSkitchTools(this.imageEditor, this.skitchModel);
    }

    public SkitchAbility(ImageEditor imageEditor) {
        // Passes its fragment class directly, unlike the other tool abilities, which use mask 2.
        super(imageEditor, SkitchToolFragment.class);
        this.imageEditor = imageEditor;
        DrawToolHolder drawToolHolder = new DrawToolHolder(imageEditor);
        this.skitchModel = drawToolHolder;
        this.skitchController = new DrawHandler(imageEditor.getEditView(), drawToolHolder);
        this.toolProvider = ServiceLocator.get(ToolProvider.class);
    }
}
