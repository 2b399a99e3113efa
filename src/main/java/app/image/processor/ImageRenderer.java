/*
 * Draws an EditedImage into a new ARGB_8888 bitmap of the same size. It masks the image to a
 * non-rectangular crop shape, or applies rotation when there is no crop, and passes the canvas to
 * ImageEditView.drawCropped. The input bitmap is recycled during render, so the caller must not
 * use it afterwards.
 */
package app.image.processor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.bravolia.module.photoedit.widget.ImageEditView;

import app.util2.FileOperationException;
import app.photo.editor.graphics.model.CropShape;
import app.image.model.EditedImage;
import app.image.model.RenderResult;

import java.util.Objects;

public class ImageRenderer {
    public ImageEditView view;

    public ImageRenderer(ImageEditView view) {
        this.view = view;
    }

    public RenderResult render(EditedImage edit) throws FileOperationException {
        var src = edit.bitmap;
        Objects.requireNonNull(src, "bitmap is null");
        var rotation = edit.rotation;
        try {
            var width = src.getWidth();
            var height = src.getHeight();
            var target = edit.source;
            var rect = new RectF(0, 0, width, height);

            Bitmap bitmap;
            // ARGB_8888 keeps an alpha channel, which the transparent area outside a shaped crop
            // needs.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            var canvas = new Canvas(bitmap);
            var paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

            var shaped = false;

            // A shaped crop draws the shape first. SRC_IN then keeps source pixels only where the
            // shape was drawn and leaves the rest transparent.
            if (target != null && target.shape != CropShape.RECTANGLE) {
                canvas.save();
                canvas.drawARGB(0, 0, 0, 0);
                var shape = target.shape;
                shape.drawer.draw(rect, canvas, paint, shape.params);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(src, 0, 0, paint);
                canvas.restore();
                // drawCropped receives src, so it runs before src.recycle().
                view.drawCropped(canvas, rect, target, edit.matrix, src);
                src.recycle();
                shaped = true;
            } else {
                canvas.drawBitmap(src, 0, 0, paint);
                view.drawCropped(canvas, rect, target, edit.matrix, src);
                src.recycle();
                // Rotation is applied here only without a crop; with a crop, ImageTransformer
                // already passed the crop's rotation to BitmapUtils.cropBitmap. Rotating a 400x300
                // bitmap by 90 gives 300x400, and the unrotated bitmap is then recycled.
                if (target == null && rotation != 0) {
                    var matrix = new Matrix();
                    matrix.postRotate(rotation);
                    src = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = src;
                }
            }
            // edited is true only for shaped crops, which makes ImageSaver write PNG.
            return new RenderResult(bitmap, shaped);
        } catch (OutOfMemoryError error) {
            throw new FileOperationException(error.getMessage());
        }
    }
}
