/*
 * Writes a held bitmap into whatever output stream it is given, using the stored format and
 * quality, and can recycle the bitmap afterwards; the stream is neither flushed nor closed here.
 */
package app.util2;

import android.graphics.Bitmap;

import java.io.OutputStream;
import java.util.Objects;

/**
 * bitmap写入输出流
 */
public final class BitmapWriter implements Callback<OutputStream> {
    public final Bitmap bitmap;
    public final Bitmap.CompressFormat format;
    public final int quality;
    public final boolean recycle;

    @Override
    public final void accept(OutputStream param) {
        Bitmap bitmap = this.bitmap;
        Bitmap.CompressFormat format = this.format;
        int quality = this.quality;
        boolean recycle = this.recycle;

        OutputStream outputStream = param;
        // A null bitmap throws NullPointerException before anything is written.
        Objects.requireNonNull(bitmap);
        bitmap.compress(format, quality, outputStream);

        // A recycled bitmap can't be written again, so a writer built with recycle true serves one
        // accept.
        if (recycle) {
            bitmap.recycle();
        }

    }

    public BitmapWriter(Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        this.bitmap = bitmap;
        this.format = format;
        this.quality = quality;
        this.recycle = recycle;
    }
}
