package app.common.lib.edit.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.photo.editor.graphics.model.CropArea;

/**
 * One entry of the edit view's history, drawn onto the image when it is shown or saved.
 */
public abstract class EditOperation {
    public abstract void draw(Canvas canvas, Matrix matrix, RectF rectF, CropArea cropData, Bitmap outBitmap);
}
