package screen.capture;

import android.graphics.Bitmap;

/**
 * Takes one frame of the screen through a MediaProjection.
 */
public interface CaptureExecutor {

    /**
     * Receives the outcome of one capture, on the executor's thread.
     */
    interface FrameCallback {
        void onError(Throwable ex);

        void onSuccess(Bitmap bitmap);
    }
}
