/*
 * Contract for a screenshot source: capture takes window and projection managers plus
 * CaptureParams and answers through Callback with the bitmap, saved-file info or an error; release
 * frees resources.
 */
package app.capture.session;

import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.view.WindowManager;

import screen.capture.model.CaptureInfo;
import screen.capture.model.CaptureParams;

public interface ScreenCapturer {

    void capture(WindowManager windowManager, MediaProjectionManager mediaProjectionManager, CaptureParams captureParams, Callback callback);

    String getName();

    boolean isCapturing();

    void release();

    public interface Callback {
        void onBitmap(Bitmap bitmap);

        void onError(Throwable error);

        void onInfo(CaptureInfo captureInfo);
    }
}
