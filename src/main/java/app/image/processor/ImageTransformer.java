/*
 * Maps a crop chosen on sourceBitmap onto a decoded bitmap of another size, then crops that
 * bitmap. The scale between the two bitmaps becomes a matrix. The matrix converts the crop
 * rectangle and is also passed on in the EditedImage for ImageRenderer.
 */
package app.image.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.util2.FileOperationException;
import app.photo.editor.graphics.model.CropArea;
import app.photo.editor.graphics.model.DecodedImage;
import app.photo.editor.graphics.util.BitmapUtils;
import app.editor.error.TextActionException;
import app.image.model.EditedImage;

/**
 * 根据剪切框和当前的Bitmap，变形Bitmap
 */
public class ImageTransformer {

    public final Bitmap sourceBitmap;
    public final CropArea crop;

    public ImageTransformer(Bitmap sourceBitmap, CropArea cropArea) {
        this.sourceBitmap = sourceBitmap;
        // applyEdit overwrites crop.rect, so a new CropArea built from the argument is kept
        // instead of the argument itself. A second call would scale the already scaled rect again.
        this.crop = cropArea != null ? new CropArea(cropArea) : null;
    }

    public EditedImage applyEdit(DecodedImage decoded) throws FileOperationException, TextActionException {
        var imgBitmap = sourceBitmap;
        var srcBitmap = decoded.bitmap;
        if (srcBitmap == null) throw new TextActionException("bitmap is null");
        // The smaller of the two side ratios from sourceBitmap to the decoded bitmap; e.g. a
        // 1000x800 source and a 2000x1600 decoded bitmap give 2.0.
        var dpRatio = Math.min((float) srcBitmap.getWidth() / imgBitmap.getWidth(),
                (float) srcBitmap.getHeight() / imgBitmap.getHeight());
        var matrix = new Matrix();
        matrix.postScale(dpRatio, dpRatio);
        // Without a crop rectangle, the whole decoded bitmap goes on uncropped, with the decoded
        // rotation and a null crop area.
        if (crop == null || crop.rect == null) {
            return new EditedImage(null, srcBitmap, decoded.sampleSize, decoded.rotation, matrix);
        } else {
            var rect = new RectF(crop.rect);
            // Scales the rectangle into decoded-bitmap coordinates and truncates to ints:
            // (100,50,300,250) at 2.0 becomes (200,100,600,500).
            matrix.mapRect(rect);
            crop.rect.left = (int) rect.left;
            crop.rect.top = (int) rect.top;
            crop.rect.right = (int) rect.right;
            crop.rect.bottom = (int) rect.bottom;
        }
        try {
            var mat = crop;
            var left = mat.rect.left;
            var top = mat.rect.top;
            var right = mat.rect.right;
            var bottom = mat.rect.bottom;
            var polyPoints = BitmapUtils.EMPTY_RECT;
            // Corners as x,y pairs, in the order top-left, top-right, bottom-right, bottom-left.
            float[] cropPoints = {left, top, right, top, right, bottom, left, bottom};
            var res = BitmapUtils.cropBitmap(srcBitmap, cropPoints, mat.rotation, mat.hasAspectRatio,
                    mat.aspectX, mat.aspectY, mat.flipHorizontal, mat.flipVertical);
            return new EditedImage(crop, res.bitmap, res.sampleSize, crop.rotation, matrix);
        } catch (OutOfMemoryError error) {
            throw new FileOperationException(error.getMessage());
        }
    }
}
