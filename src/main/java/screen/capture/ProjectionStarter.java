/*
 * Runs one screen capture as a task that reposts itself on the executor's handler. The first run
 * marks the executor busy and creates the projection-backed ImageReader, and each run then tries
 * to read a bitmap from it. An IllegalStateException from the read reposts the task after 200 ms
 * until maxRetry reads have been made; success or any other failure ends the capture. Every ending
 * calls executor.finish before the callback, so the projection is released, pending retries and
 * timeouts are removed and the state is back to 0 when the callback runs.
 */
package screen.capture;

import android.graphics.Bitmap;
import android.media.ImageReader;
import android.media.projection.MediaProjectionManager;
import android.view.WindowManager;

import app.ads.AdUtils;
import app.util2.Logger2;
import screen.capture.model.CaptureParams;

/**
 * Starts one capture on the executor's thread: opens the projection and the reader, then reads a
 * frame every 200 ms until one is usable or maxRetry reads have failed.
 */
public final class ProjectionStarter implements Runnable {
    public final WindowManager wm;
    public final AsyncCaptureExecutor executor;
    public final MediaProjectionManager mpm;
    public final CaptureParams params;
    public final CaptureExecutor.FrameCallback callback;
    /**
     * Number of reads allowed; 1 or less allows a single read.
     */
    public final int maxRetry;
    /**
     * Reads made so far; 0 marks the first run, the only one that creates the reader.
     */
    public int tries;

    public ProjectionStarter(WindowManager wm, AsyncCaptureExecutor executor, MediaProjectionManager mpm,
                             CaptureParams params, CaptureExecutor.FrameCallback callback, int maxRetry) {
        this.wm = wm;
        this.executor = executor;
        this.mpm = mpm;
        this.params = params;
        this.callback = callback;
        this.maxRetry = maxRetry;
    }

    @Override
    public void run() {
        // Later runs reuse the reader the executor created on the first run.
        ImageReader reader = executor.imageReader;
        if (tries == 0) {
            // State 1 lets a TimeoutTask that fires during the capture end it.
            executor.state.set(1);
            try {
                reader = executor.createReader(wm, mpm, params, executor.handler);
            } catch (Throwable e) {
                // A projection or reader that cannot be created ends the capture before any read
                // is tried.
                executor.finish();
                callback.onError(e);
                return;
            }
        }
        // Counted before the read, so with maxRetry 3 the third failed read reports the error
        // instead of posting again.
        tries++;
        Bitmap bitmap;
        try {
            bitmap = AdUtils.captureBitmap(executor, reader, executor.rotation, null);
        } catch (IllegalStateException e) {
            // No frame yet, or a blank one: read again while tries are left.
            Logger2.infoAndReport("ScreenshotCapturer2", "capture retry %s: %s", tries, e.getMessage());
            if (tries < maxRetry) {
                // The same instance is reposted, so tries carries over between attempts.
                executor.handler.postDelayed(this, 200L);
            } else {
                executor.finish();
                callback.onError(e);
            }
            return;
        } catch (Throwable e) {
            executor.finish();
            callback.onError(e);
            return;
        }
        // finish releases the projection and reader before onSuccess receives the bitmap, which
        // has already been read.
        executor.finish();
        callback.onSuccess(bitmap);
    }
}
