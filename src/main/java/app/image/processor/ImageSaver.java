/*
 * Encodes a RenderResult's bitmap into a new temporary file and returns that file's Uri. The
 * format comes from the options unless the render was shaped. Quality is passed straight to
 * Bitmap.compress, and the bitmap is recycled once the data is flushed.
 */
package app.image.processor;

import android.graphics.Bitmap;
import android.net.Uri;

import app.common.component.AppComponent;
import app.service.ServiceLocator;
import app.util2.FileUtil;
import app.image.model.EncodeOptions;
import app.image.model.RenderResult;
import app.image.model.SaveResult;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class ImageSaver {
    public final EncodeOptions options;

    public ImageSaver(EncodeOptions options) {
        this.options = options;
    }

    public SaveResult save(RenderResult renderResult) throws IOException {
        // Shaped renders always use PNG to keep transparency. Otherwise only the exact lowercase
        // strings png and webp are recognized, and anything else, including null, means JPEG.
        var t = renderResult.edited ? Bitmap.CompressFormat.PNG :
                "png".equals(options.format) ? Bitmap.CompressFormat.PNG :
                        "webp".equals(options.format) ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        var quality = options.quality;

        // The file extension is jpg for JPEG; otherwise it is the lowercased enum name, such as
        // png or webp.
        var target = FileUtil.createTempFile(t == Bitmap.CompressFormat.JPEG ? "jpg" : t.name().toLowerCase(Locale.ROOT));
        OutputStream os = null;
        OutputStream fos = null;
        try {
            os = FileUtil.getOutputStream(ServiceLocator.get(AppComponent.class).getApplicationContext(),
                    target);
            fos = new BufferedOutputStream(os);
            renderResult.bitmap.compress(t, quality, fos);
            fos.flush();
            // Recycled only after a successful flush; if an earlier step throws, the bitmap stays
            // alive.
            renderResult.bitmap.recycle();
            return new SaveResult(100, 110, Uri.fromFile(target));
        } finally {
            // Closing fos flushes any buffered bytes and then closes the underlying stream.
            if (fos != null) fos.close();
            else if (os != null) os.close();
        }
    }

}
