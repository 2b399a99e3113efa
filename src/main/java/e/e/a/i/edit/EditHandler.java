/*
 * Base for edit handlers: it holds the image view they act on and requires each one to render its
 * content with a matrix, a clip rectangle, a crop area and a bitmap.
 */
package e.e.a.i.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.bravolia.module.photoedit.widget.ImageEditView;

import app.common.lib.edit.operation.EditOperation;
import app.photo.editor.graphics.model.CropArea;

public abstract class EditHandler extends EditOperation {
    public ImageEditView imageView;
    public EditHandler(ImageEditView imageView) {
        this.imageView = imageView;
    }

    public abstract void draw(Canvas canvas, Matrix matrix, RectF rectF, CropArea cropData, Bitmap outBitmap);
}
