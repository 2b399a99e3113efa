package media.component;

import android.content.Context;

import com.bravolia.module.videocre.Logging;

import app.util2.ToastUtils;
import media.surface.ModuleType;
import media.surface.Result;
import audio.capture.AudioCaptureHost;
import com.recorder.app.media.audio.AudioSink;
import app.capture2.AudioCapturerAndroid;
import app.capture2.CaptureConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频捕捉组件
 */
public class AudioCaptureComponent extends AbstractMediaComponent
        implements AudioCaptureHost.AudioCaptureHostListener {

    public final String tag = new StringBuilder(
            "AudioCaptureComponent@").append(System.identityHashCode(this)).toString();

    public final CaptureConfig capturer;
    public final AtomicBoolean firstStart = new AtomicBoolean(true);
    public final CaptureConfig.Settings2 capturerCallback;
    public final AudioSink sink;
    public final AudioEncodeComponent encoder;

    /**
     * The capturer must be an AudioCapturerAndroid: this component registers itself as its host
     * listener, so capture callbacks arrive here.
     */
    public AudioCaptureComponent(CaptureConfig capturer, AudioSink sink,
                                 AudioEncodeComponent encoder,
                                 CaptureConfig.Settings2 capturerCallback) {
        this.capturer = capturer;
        this.sink = sink;
        this.encoder = encoder;
        this.capturerCallback = capturerCallback;
        ((AudioCapturerAndroid) capturer).hostListener = this;
    }

    @Override
    public Result dispose() {
        final String _tag = tag;
        final Result _r = Result.OK;
        Logging.log(2, _tag, "dispose");
        // Only the first dispose() tears the capturer down; later calls return OK without touching
        // it.
        if (!disposed.getAndSet(true)) {
            Result result = Result.ERROR;
            try {
                AudioCapturerAndroid audioCapturer = (AudioCapturerAndroid) capturer;
                ToastUtils.checkThread();
                // Throws if the capturer was already disposed elsewhere; that becomes error 7203
                // and an ERROR result.
                AudioCapturerAndroid.checkState(!audioCapturer.disposed, "capturer is disposed.");
                audioCapturer.trace("dispose");
                audioCapturer.shutdown();
                audioCapturer.recorder.release();
                // The references are cleared only after release returns; if release throws, this
                // component is marked disposed but the capturer is not.
                audioCapturer.recorder = null;
                audioCapturer.settings = null;
                audioCapturer.disposed = true;
                _r.verify();
                result = _r;
            } catch (Exception e) {
                reportError(7203, e);
            }
            return result;
        }
        return _r;
    }

    @Override
    public Result initialize(Context context) {
        // Throws after dispose; capturer failures are reported as 7200 and ERROR is returned.
        checkNotDisposed();
        Logging.log(2, tag, "initialize");
        Result result = Result.ERROR;
        try {
            ((AudioCapturerAndroid) capturer).initialize(context, capturerCallback, sink,
                    encoder);
            final Result _r = Result.OK;
            _r.verify();
            result = _r;
        } catch (Exception e) {
            reportError(7200, e);
        }
        return result;
    }

    @Override
    public ModuleType getModuleType() {
        return ((AudioCapturerAndroid) capturer).getModuleType();
    }

    @Override
    public Result start() {
        checkNotDisposed();
        // getAndSet lets exactly one start() see true, even under concurrent calls, so recording
        // is started only once.
        final boolean isFirstStart = firstStart.getAndSet(false);
        Logging.log(2, tag, "start, isFirstStart: " + isFirstStart);
        Result result = Result.ERROR;
        try {
            if (isFirstStart) {
                final Result _r = ((AudioCapturerAndroid) capturer).startRecording();
                _r.verify();
                result = _r;
            } else {
                ((AudioCapturerAndroid) capturer).setMicrophoneMute2(true);
                final Result _r = Result.OK;
                _r.verify();
                result = _r;
            }
        } catch (Exception e) {
            reportError(7201, e);
        }
        return result;
    }

    @Override
    public Result stop() {
        checkNotDisposed();
        Logging.log(2, tag, "stop");
        Result result = Result.ERROR;
        try {
            ((AudioCapturerAndroid) capturer).setMicrophoneMute2(false);
            final Result _r = Result.OK;
            _r.verify();
            result = _r;
        } catch (Exception e) {
            reportError(7202, e);
        }
        return result;
    }
}
