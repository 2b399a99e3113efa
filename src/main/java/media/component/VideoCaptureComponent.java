/*
 * Adapts a ScreenCapturerAndroid to the component lifecycle. Initialize hands it the capture
 * parameters, the SurfaceHelper and the video encode component. The first start begins capture,
 * and later starts and stops only switch it active or inactive. Failures are reported as 6200 to
 * 6203 and the method returns ERROR.
 */
package media.component;

import android.content.Context;

import com.bravolia.module.videocre.Logging;

import media.surface.ModuleType;
import media.surface.Result;
import media.surface.SurfaceHelper;
import app.capture2.ScreenCapturer;
import app.capture2.ScreenCapturerAndroid;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频捕捉组件
 */
public class VideoCaptureComponent extends AbstractMediaComponent
        implements MediaComponent {

    public final String tag = new StringBuilder(
            "VideoCaptureComponent@").append(System.identityHashCode(this)).toString();

    public final ScreenCapturer capturer;
    public final AtomicBoolean firstStart = new AtomicBoolean(true);
    public final ScreenCapturer.CaptureParams capturerCallback;
    public final SurfaceHelper disposable;
    public final VideoEncodeComponent encoder;

    public VideoCaptureComponent(SurfaceHelper disposable, ScreenCapturer capturer,
                                 VideoEncodeComponent encoder,
                                 ScreenCapturer.CaptureParams capturerCallback) {
        this.capturer = capturer;
        this.encoder = encoder;
        this.capturerCallback = capturerCallback;
        this.disposable = disposable;
    }


    @Override
    public Result dispose() {
        final String _tag = tag;
        final Result _r = Result.OK;
        Logging.log(2, _tag, "dispose");
        // Only the first call disposes; later calls return OK. The flag is set first, so start,
        // stop and initialize throw afterwards even if this disposal failed.
        if (!disposed.getAndSet(true)) {
            Result result = Result.ERROR;
            try {
                ((ScreenCapturerAndroid) capturer).dispose();
                _r.verify();
                result = _r;
            } catch (Exception e) {
                reportError(6203, e);
            } finally {
                // Runs on every path through the first dispose, so the SurfaceHelper is disposed
                // even when the capturer throws.
                disposable.dispose();
            }
            return result;
        }
        return _r;
    }

    @Override
    public Result initialize(Context context) {
        checkNotDisposed();
        Logging.log(2, tag, "initialize");
        Result result = Result.ERROR;
        try {
            ((ScreenCapturerAndroid) capturer).initialize(context, capturerCallback,
                    disposable, encoder);
            final Result _r = Result.OK;
            _r.verify();
            result = _r;
        } catch (Exception e) {
            reportError(6200, e);
        }
        return result;
    }

    @Override
    public ModuleType getModuleType() {
        // Throws NullPointerException when built without a capturer; otherwise the type is fixed.
        Objects.requireNonNull(capturer);
        return ModuleType.VIDEO_SCREEN_CAPTURER;
    }

    @Override
    public Result start() {
        // Starts as OK and is replaced by ERROR only in the catch.
        Result result = Result.OK;
        checkNotDisposed();
        // The flag flips before the attempt, so only the first call reaches startCapture, even if
        // it fails; every later start calls setActive(true).
        final boolean isFirstStart = firstStart.getAndSet(false);
        Logging.log(2, tag, "start, isFirstStart: " + isFirstStart);
        try {
            if (isFirstStart) {
                ((ScreenCapturerAndroid) capturer).startCapture();
                result.verify();
            } else {
                ((ScreenCapturerAndroid) capturer).setActive(true);
                result.verify();
            }
        } catch (Exception e) {
            reportError(6201, e);
            result = Result.ERROR;
        }
        return result;
    }

    @Override
    public Result stop() {
        checkNotDisposed();
        Logging.log(2, tag, "stop");
        Result result = Result.ERROR;
        try {
            ((ScreenCapturerAndroid) capturer).setActive(false);
            final Result _r = Result.OK;
            _r.verify();
            result = _r;
        } catch (Exception e) {
            reportError(6202, e);
        }
        return result;
    }
}
