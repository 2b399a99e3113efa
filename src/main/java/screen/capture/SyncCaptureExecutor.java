package screen.capture;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import screen.capture.model.CaptureParams;

/**
 * Mirrors the screen into an ImageReader of the real display size. The caller reads the frame
 * from the reader and calls release() when done.
 */
public class SyncCaptureExecutor implements CaptureExecutor {
    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    /**
     * Display rotation (Surface.ROTATION_*) at the time the reader was created.
     */
    public int rotation;

    /**
     * Throws IllegalStateException when the projection data gives no projection. Display callbacks
     * run on handler, or on the main thread when it is null.
     */
    public ImageReader createReader(WindowManager wm, MediaProjectionManager mpm, CaptureParams params, Handler handler) {
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        rotation = display.getRotation();
        MediaProjection mediaProjection = mpm.getMediaProjection(Activity.RESULT_OK, params.mediaIntent);
        if (mediaProjection == null) {
            throw new IllegalStateException("no media projection");
        }
        projection = mediaProjection;
        imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenshotCapturer",
                metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, handler);
        return imageReader;
    }

    public ImageReader createReader(WindowManager wm, MediaProjectionManager mpm, CaptureParams params) {
        return createReader(wm, mpm, params, null);
    }

    /**
     * Releases the display, closes the reader and stops the projection. Safe to call more than
     * once.
     */
    public void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
    }
}
