/*
 * Result of a saved screenshot: the bitmap plus the file, compression format and quality used; the
 * bitmap-only constructor leaves file and format null and quality 0.
 */
package screen.capture.model;

import android.graphics.Bitmap;

import java.io.File;

public class CaptureInfo {
    public Bitmap bitmap;
    public Bitmap.CompressFormat format;
    public File file;
    public int quality;

    public CaptureInfo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public CaptureInfo(Bitmap bitmap, File file, int quality, Bitmap.CompressFormat format) {
        this.quality = quality;
        this.bitmap = bitmap;
        this.file = file;
        this.format = format;
    }
}
