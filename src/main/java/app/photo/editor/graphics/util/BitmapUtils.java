package app.photo.editor.graphics.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import app.common.lib.image.geom.RectPointUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, sampling and cropping of the edited image, and the point-array helpers the sticker
 * views use. Point arrays hold x,y pairs.
 */
public final class BitmapUtils {
    public static final Rect EMPTY_RECT = new Rect();

    private BitmapUtils() {
    }

    /**
     * The clockwise rotation the image's EXIF orientation asks for: 0, 90, 180 or 270. 0 when the
     * image has no readable EXIF data.
     */
    public static int getExifRotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            return new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Decodes uri with the sample size calculateInSampleSize picks for reqWidth x reqHeight. The
     * width and height reported are the source's own.
     */
    public static DecodeResult decodeSampled(Context context, Uri uri, int reqWidth, int reqHeight, boolean keepBothSides)
            throws IOException {
        BitmapFactory.Options options = decodeBounds(context, uri);
        int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight, keepBothSides);
        Bitmap bitmap = decode(context, uri, sampleSize);
        return new DecodeResult(bitmap, options.outWidth, options.outHeight, sampleSize, options.outMimeType);
    }

    /**
     * Decodes uri sampled for reqWidth x reqHeight. scale is the decoded size over the source size.
     */
    public static SampledResult decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight, boolean keepBothSides)
            throws IOException {
        BitmapFactory.Options options = decodeBounds(context, uri);
        int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight, keepBothSides);
        Bitmap bitmap = decode(context, uri, sampleSize);
        return new SampledResult(bitmap, sampleSize, 1f / sampleSize);
    }

    /**
     * The largest power of two that divides the source size (options.outWidth x outHeight) while
     * staying at or above the requested size. With keepBothSides both sides must stay at or above
     * it; otherwise halving goes on while either side is still above. A request of 0 or less means
     * no sampling.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean keepBothSides) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        while (true) {
            int nextWidth = width / (sampleSize * 2);
            int nextHeight = height / (sampleSize * 2);
            boolean fits = keepBothSides
                    ? nextWidth >= reqWidth && nextHeight >= reqHeight
                    : nextWidth >= reqWidth || nextHeight >= reqHeight;
            if (!fits) {
                return sampleSize;
            }
            sampleSize *= 2;
        }
    }

    /**
     * Cuts the bounds of points out of bitmap, then rotates the part by degrees and flips it. The
     * aspect arguments describe the crop window the points came from.
     */
    public static CropResult cropBitmap(Bitmap bitmap, float[] points, int degrees, boolean fixAspectRatio,
                                        int aspectRatioX, int aspectRatioY, boolean flipHorizontally, boolean flipVertically) {
        int left = Math.max(0, Math.round(RectPointUtils.getLeft(points)));
        int top = Math.max(0, Math.round(RectPointUtils.getTop(points)));
        int right = Math.min(bitmap.getWidth(), Math.round(RectPointUtils.getRight(points)));
        int bottom = Math.min(bitmap.getHeight(), Math.round(RectPointUtils.getBottom(points)));
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        matrix.postScale(flipHorizontally ? -1f : 1f, flipVertically ? -1f : 1f);
        Bitmap result = Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top), matrix, true);
        return new CropResult(result, 1);
    }

    public static float centerX(float[] points) {
        return RectPointUtils.getCenterX(points);
    }

    public static float centerY(float[] points) {
        return RectPointUtils.getCenterY(points);
    }

    public static float minX(float[] points) {
        return RectPointUtils.getLeft(points);
    }

    public static float maxX(float[] points) {
        return RectPointUtils.getRight(points);
    }

    public static float minY(float[] points) {
        return RectPointUtils.getTop(points);
    }

    public static float maxY(float[] points) {
        return RectPointUtils.getBottom(points);
    }

    public static float spanWidth(float[] points) {
        return RectPointUtils.getWidth(points);
    }

    /**
     * The first point, which for a mapped rectangle is its top-left corner.
     */
    public static float firstX(float[] points) {
        return points[0];
    }

    public static float firstY(float[] points) {
        return points[1];
    }

    private static BitmapFactory.Options decodeBounds(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return options;
    }

    private static Bitmap decode(Context context, Uri uri, int sampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = open(context, uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static InputStream open(Context context, Uri uri) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("cannot open " + uri);
        }
        return in;
    }

    public static final class DecodeResult {
        public final Bitmap bitmap;
        public final int width;
        public final int height;
        public final int sampleSize;
        public final String mimeType;

        public DecodeResult(Bitmap bitmap, int width, int height, int sampleSize, String mimeType) {
            this.bitmap = bitmap;
            this.width = width;
            this.height = height;
            this.sampleSize = sampleSize;
            this.mimeType = mimeType;
        }
    }

    public static final class SampledResult {
        public final Bitmap bitmap;
        public final int sampleSize;
        public final float scale;

        public SampledResult(Bitmap bitmap, int sampleSize, float scale) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
            this.scale = scale;
        }
    }

    public static final class CropResult {
        public final Bitmap bitmap;
        public final int sampleSize;

        public CropResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }
}
