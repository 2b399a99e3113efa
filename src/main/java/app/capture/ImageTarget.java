/*
 * Declares a capture target that takes a request built from CaptureParams and can be cancelled. A
 * nested listener reports the start, a loaded bitmap with its URI, or an error, each tagged with
 * the CaptureMode.
 */
package app.capture;

import android.graphics.Bitmap;
import android.net.Uri;

import screen.capture.model.CaptureMode;
import screen.capture.model.CaptureParams;

public interface ImageTarget {
    void onRequest(CaptureParams captureParams);

    void cancel();

    interface ImageTargetListener {
        void onImageStart(CaptureMode captureMode);

        void onImageLoaded(Bitmap bitmap, Uri uri, CaptureMode captureMode);

        void onImageError(CaptureMode captureMode, Throwable throwable);
    }
}
