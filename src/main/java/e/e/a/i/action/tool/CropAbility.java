/*
 * Crop tool built on the shared ToolEditTabFragment. execute opens the tool, and onPrepare turns
 * cropping on before the fragment is built. enter turns cropping off. exit saves the crop into the
 * image view when it has changed, then starts a fresh handler for the next session. The CropTool
 * model is kept for the ability's whole life, while the handler is replaced after each exit.
 */
package e.e.a.i.action.tool;

import com.bravolia.module.photocrop.crop.CropImageView;

import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.photo.editor.graphics.model.CropArea;
import app.imageedit.ImageEditor;
import app.edit.tool.CropTool;
import e.e.a.i.edit.CropHandler;
import editor.tools.ToolProvider;
import e.e.a.i.tab.TabItem;

import java.util.List;
import java.util.Objects;

public final class CropAbility extends BaseToolAbility {
    public CropHandler cropController;
    public final CropTool cropModel;
    public final ImageEditor imageEditor;
    public final ToolProvider toolProvider;

    @Override // e.e.a.i.action.tool.BaseToolAbility
    public void onPrepare() {
        this.cropController.setCropEnabled(true);
    }

    @Override // e.e.a.i.action.tool.BaseToolAbility, e.e.a.i.action.tool.ToolAbility
    public void enter() {
        super.enter();
        this.cropController.setCropEnabled(false);
    }

    @Override // e.e.a.i.action.tool.BaseToolAbility, e.e.a.i.action.tool.ToolAbility
    public void exit() {
        super.exit();
        CropHandler cropHandler = this.cropController;
        CropArea cropSavedState = ((CropImageView) cropHandler.binding.view).getCropSavedState();
        CropArea cropData = cropHandler.imageView.getCropData();
        // Compares against the image's current crop or, when none has been set yet, its original
        // crop data.
        CropArea currentCrop = cropData == null ? cropHandler.imageView.getOriginCropData() : cropData;
        // A saved state is committed only when it differs; the handler then carries the crop and
        // is added to the image view as an item.
        if (cropSavedState != null && !Objects.equals(cropSavedState, currentCrop)) {
            cropHandler.cropData = cropSavedState;
            cropHandler.imageView.addItem(cropHandler);
        }
        this.cropController.setCropEnabled(false);
        // The new handler shares the same cropModel, so tool settings carry over while the
        // committed handler stays with the image view.
        this.cropController = new CropHandler(this.imageEditor.getEditView(), this.cropModel);
    }

    @Override // e.e.a.i.action.Command
    public void execute() {
        openTool();
        CommonUtilsKt.reportClickEvent("ImageEdit", "Crop");
    }

    public CropAbility(ImageEditor imageEditor) {
        super(imageEditor, null, 2);
        this.imageEditor = imageEditor;
        CropTool cropTool = new CropTool(imageEditor);
        this.cropModel = cropTool;
        this.cropController = new CropHandler(imageEditor.getEditView(), cropTool);
        this.toolProvider = ServiceLocator.get(ToolProvider.class);
    }

    @Override // e.e.a.i.action.tool.ToolAbility
    public List<TabItem> getTools() {
        return this.toolProvider.provideCropTools(this.imageEditor, this.cropModel);
    }
}
