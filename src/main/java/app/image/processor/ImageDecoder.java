/*
 * Produces a mutable bitmap for editing from a DecodeRequest. decode either decodes again from the
 * Uri at a computed size and then scales, or simply copies the given bitmap. scale is the shared
 * helper that fits a bitmap into a box. The caller's bitmap is never recycled or returned as is,
 * and each OutOfMemoryError is turned into a FileOperationException that names the wanted size.
 */
package app.image.processor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import app.common.component.AppComponent;
import app.service.ServiceLocator;
import app.util2.FileOperationException;
import app.photo.editor.graphics.model.DecodedImage;
import app.photo.editor.graphics.util.BitmapUtils;
import app.image.model.DecodeRequest;

import java.io.IOException;
import java.util.Objects;

/**
 * 按需要重新解码并缩放Bitmap，返回一份可修改的Bitmap
 */
public class ImageDecoder {

    public DecodedImage decode(DecodeRequest request)
            throws FileOperationException, IOException {
        var uri = request.uri;
        var bitmap = request.bitmap;
        var maxSize = request.maxSize;
        var targetWidth = request.targetWidth;
        var targetHeight = request.targetHeight;
        var degree = request.rotation;
        var orientation = request.orientation;
        var aspect = request.aspect;

        // The bitmap is required even when a Uri is given, because its width and height set the
        // aspect ratio.
        Objects.requireNonNull(bitmap, "bitmap is null");

        // These stay at -1 until computed, so an error raised before sizing reports -1x-1.
        var requireWidth = -1;
        var requireHeight = -1;

        try {
            // Resizing happens when a size limit is set or orientation exceeds 2. Otherwise the
            // bitmap is only copied at its current size.
            if (maxSize > 0 || orientation > 2) {
                try {
                    var context = ServiceLocator.get(AppComponent.class).getApplicationContext();
                    // Without maxSize, the box side is the shorter target side capped at 1920; for
                    // example, a 4000x3000 target gives 1920.
                    var size = maxSize > 0 ? maxSize : Math.min(1920, Math.min(targetWidth, targetHeight));
                    var ratio = (float) bitmap.getWidth() / bitmap.getHeight();
                    // For 90 or 270 degrees the height is fixed and the width follows the ratio.
                    // With size 1920 and a 1000x500 bitmap (ratio 2), this gives 3840x1920, while
                    // 0 degrees gives 1920x960.
                    if (degree == 90 || degree == 270) {
                        requireWidth = Math.round(ratio * size);
                        requireHeight = size;
                    } else {
                        requireWidth = size;
                        requireHeight = Math.round(size / ratio);
                    }

                    var opts = new BitmapFactory.Options();
                    // The target dimensions are passed as the source size, so the sample size is
                    // computed against them rather than against the current bitmap.
                    opts.outWidth = targetWidth;
                    opts.outHeight = targetHeight;
                    var sample = BitmapUtils.calculateInSampleSize(opts, requireWidth, requireHeight, true);

                    // Decode again only when the computed sample size differs from orientation and
                    // the Uri is not the Uri.EMPTY instance. The decoder's sample size and scale
                    // then replace orientation and aspect.
                    if (sample != orientation && uri != Uri.EMPTY) {
                        var decode = BitmapUtils.decodeSampledBitmap(context, uri, requireWidth, requireHeight, true);
                        bitmap = decode.bitmap;
                        // This NullPointerException is not an OutOfMemoryError, so it leaves
                        // decode unconverted.
                        if (bitmap == null) throw new NullPointerException("bitmap is null");
                        orientation = decode.sampleSize;
                        aspect = decode.scale;
                    }

                    // scale may recycle only a bitmap this method created; the caller's
                    // request.bitmap must stay valid.
                    var refRecycle = bitmap != request.bitmap;
                    try {
                        bitmap = scale(bitmap, requireWidth, requireHeight, refRecycle);
                    } catch (OutOfMemoryError ignored) {//降级
                        try {
                            // Second attempt at half the box, e.g. 960x480 instead of 1920x960. A
                            // failed scale leaves bitmap unchanged, so the ownership test still
                            // sees the same object.
                            bitmap = scale(bitmap, requireWidth / 2, requireHeight / 2, bitmap != request.bitmap);
                        } catch (OutOfMemoryError ignoredAgain) {
                            // 降级仍失败时沿用未缩放的Bitmap
                        }
                    }

                    // Reached when no new bitmap was made, either because sizes already matched or
                    // because both scales failed on the request bitmap. A mutable copy is returned
                    // instead of the caller's instance, and a null config falls back to ARGB_8888.
                    if (bitmap == request.bitmap) {
                        var c = bitmap.getConfig();
                        bitmap = bitmap.copy(c != null ? c : Bitmap.Config.ARGB_8888, true);
                    }
                    return new DecodedImage(uri, bitmap, orientation, degree,
                            aspect, targetWidth, targetHeight);
                } catch (OutOfMemoryError error) {
                    throw new FileOperationException(String.format("require size: %sx%s\n",
                            requireWidth, requireHeight));
                }
            }
            // Copy path: same size, mutable, with orientation and aspect passed through unchanged.
            try {
                requireWidth = bitmap.getWidth();
                requireHeight = bitmap.getHeight();
                var c = bitmap.getConfig();
                var newB = bitmap.copy(c != null ? c : Bitmap.Config.ARGB_8888, true);
                return new DecodedImage(uri, newB, orientation, degree,
                        aspect, targetWidth, targetHeight);
            } catch (OutOfMemoryError error) {
                throw new FileOperationException(String.format("require size: %sx%s\n",
                        requireWidth, requireHeight));
            }

        } catch (OutOfMemoryError error) {
            var msg = String.format("require size: %sx%s\n", requireWidth, requireHeight);
            throw new FileOperationException(msg);
        }
    }

    public Bitmap scale(Bitmap src, int requireWidth, int requireHeight, boolean refRecycle) {
        // Returns src itself when it already has the exact size, so callers must compare the
        // result with src before recycling.
        if (src.getWidth() == requireWidth && src.getHeight() == requireHeight)
            return src;
        // The smaller ratio fits the whole image inside the box and keeps its aspect: fitting
        // 2000x1000 into 1000x1000 gives 0.5 and a 1000x500 result.
        var scale = Math.min(requireWidth / (float) src.getWidth(), requireHeight / (float) src.getHeight());
        var w = src.getWidth();
        var h = src.getHeight();
        var mat = new Matrix();
        mat.postScale(scale, scale, w / 2, h / 2);
        var result = Bitmap.createBitmap(src, 0, 0, w, h, mat, true);
        // src is recycled only when the caller owns it and a distinct bitmap came back.
        if (refRecycle && (result != src) && !src.isRecycled())
            src.recycle();
        return result;
    }
}
