package app.common.lib.edit.operation;

import com.bravolia.module.photoedit.widget.ImageEditView;

import app.photo.editor.graphics.model.CropArea;
import e.e.a.i.edit.EditHandler;

/**
 * A history entry that crops: the edit view lays the image out by cropData instead of drawing it.
 */
public abstract class CropOperation extends EditHandler {
    public CropArea cropData;

    public CropOperation(ImageEditView imageView) {
        super(imageView);
    }
}
