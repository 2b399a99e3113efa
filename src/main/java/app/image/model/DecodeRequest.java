/*
 * Immutable input for ImageDecoder.decode: the source Uri, the current bitmap and the sizing
 * values. The decoder compares orientation with a computed sample size, and replaces both
 * orientation and aspect when it decodes again from the Uri. Rotation decides which side of the
 * requested size is held fixed.
 */
package app.image.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class DecodeRequest {
    public final Uri uri;
    public final Bitmap bitmap;
    public final int maxSize;
    public final int orientation;
    public final float aspect;
    public final int rotation;
    public final int targetWidth;
    public final int targetHeight;

    public DecodeRequest(Uri uri, Bitmap bitmap, int maxSize, int orientation, float aspect, int rotation,
                         int targetWidth, int targetHeight) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.maxSize = maxSize;
        this.orientation = orientation;
        this.aspect = aspect;
        this.rotation = rotation;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }
}
