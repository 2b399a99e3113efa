/*
 * Takes screenshots on a private background HandlerThread and reports results on the main thread.
 * capture creates one AsyncCaptureExecutor on first use, bound to that thread's handler, and posts
 * a delayed ProjectionStarter together with a TimeoutTask. The frame callback relays executor
 * errors; on success it delivers the bitmap, saves it, then delivers the CaptureInfo or the save
 * error. release stops the thread, so later posted work does not run.
 */
package app.capture.session;

import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;

import app.ads.AdUtils;
import screen.capture.AsyncCaptureExecutor;
import screen.capture.CaptureExecutor;
import screen.capture.ProjectionStarter;
import screen.capture.TimeoutTask;
import screen.capture.model.CaptureInfo;
import screen.capture.model.CaptureParams;
import app.common.CommonUtilsKt;
import app.util2.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ScreenCapturerImpl implements ScreenCapturer {
    public final Handler handler;
    public final HandlerThread thread;

    public AsyncCaptureExecutor captureExecutor;

    public ScreenCapturerImpl() {
        // The thread is started before getLooper is called, since getLooper returns null for a
        // thread that has not been started.
        HandlerThread handlerThread = new HandlerThread("ScreenshotCapturer2");
        handlerThread.start();
        this.thread = handlerThread;
        this.handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void release() {
        // quitSafely lets messages already due finish but drops pending delayed ones, so a capture
        // still waiting out its delay or timeout is abandoned.
        this.thread.quitSafely();
    }

    @Override
    public boolean isCapturing() {
        AsyncCaptureExecutor asyncCaptureExecutor = this.captureExecutor;
        // True only while the executor exists and its state is 1, the same state in which capture
        // refuses a new request.
        return asyncCaptureExecutor != null && asyncCaptureExecutor.state.get() == 1;
    }

    @Override
    public void capture(WindowManager windowManager, MediaProjectionManager mediaProjectionManager, CaptureParams captureParams, Callback callback) {
        Intrinsics.checkNotNullParameter(windowManager, "wm");
        Intrinsics.checkNotNullParameter(mediaProjectionManager, "mpm");
        Intrinsics.checkNotNullParameter(captureParams, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Created on first use and kept, so consecutive captures share one executor and its state.
        if (this.captureExecutor == null) {
            this.captureExecutor = new AsyncCaptureExecutor(this.handler);
        }
        AsyncCaptureExecutor asyncCaptureExecutor = this.captureExecutor;
        Intrinsics.checkNotNull(asyncCaptureExecutor);
        CaptureExecutor.FrameCallback frameCallback = new CaptureExecutor.FrameCallback() {
            @Override
            public void onError(Throwable ex) {
                Intrinsics.checkNotNullParameter(ex, "ex");
                ThreadUtils.runOnMainThread(new FailureCallback(callback, ex));
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                // The bitmap reaches the callback before the save starts, so a failing save yields
                // onBitmap followed by onError rather than no result.
                ThreadUtils.runOnMainThread(new BitmapCallback(callback, bitmap));
                try {
                    ScreenCapturerImpl captureExecutor = ScreenCapturerImpl.this;
                    CaptureParams params = captureParams;
                    Objects.requireNonNull(captureExecutor);
                    // Saving runs on the thread that reports the frame, not the main thread; any
                    // throwable from it goes to ExceptionCallback.
                    CaptureInfo captureInfo = AdUtils.saveBitmap(captureExecutor, bitmap, params);
                    ThreadUtils.runOnMainThread(new InfoCallback(callback, captureInfo));
                } catch (Throwable error) {
                    ThreadUtils.runOnMainThread(new ExceptionCallback(callback, error));
                }
            }
        };
        Intrinsics.checkNotNullParameter(windowManager, "wm");
        Intrinsics.checkNotNullParameter(mediaProjectionManager, "mpw");
        Intrinsics.checkNotNullParameter(captureParams, "params");
        Intrinsics.checkNotNullParameter(frameCallback, "callback");
        // Only a state other than 1 may start a capture; a call while one is running throws
        // instead of queueing.
        if (asyncCaptureExecutor.state.get() != 1) {
            // The retry count is looked up by key with 5 as default and narrowed to int; it goes
            // to ProjectionStarter and also sets the timeout.
            int maxRetryCount = (int) CommonUtilsKt.getLongOrDefault("screenshot_capturer2_max_retry_count", 5L);
            asyncCaptureExecutor.handler.postDelayed(new ProjectionStarter(windowManager, asyncCaptureExecutor, mediaProjectionManager, captureParams, frameCallback, maxRetryCount), captureParams.delay);
            // Both tasks are posted at the same moment, so the timeout adds the delay. With
            // delay 3000 and the default 5 retries, about 5000 ms remain for the capture.
            asyncCaptureExecutor.handler.postDelayed(new TimeoutTask(asyncCaptureExecutor, frameCallback), captureParams.delay + ((long) maxRetryCount) * 1000);
            return;
        }
        throw new IllegalStateException(Intrinsics.stringPlus("wrong state when take frame: ", Integer.valueOf(asyncCaptureExecutor.state.get())));
    }

    @Override
    public String getName() {
        return "ScreenshotCapturer2";
    }
}
