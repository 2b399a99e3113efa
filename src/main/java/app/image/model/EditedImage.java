/*
 * Output of ImageTransformer and input of ImageRenderer. It holds the bitmap to draw, the crop
 * area (null when no crop applies), the matrix that scales crop coordinates onto the bitmap, and
 * the rotation.
 */
package app.image.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.photo.editor.graphics.model.CropArea;

public class EditedImage {
    public Bitmap bitmap;
    public CropArea source;
    public Matrix matrix;
    public int rotation;

    public EditedImage(CropArea s, Bitmap b, int maxSize, int rotation, Matrix matrix) {
        source = s;
        bitmap = b;
        this.rotation = rotation;
        this.matrix = matrix;
    }
}
