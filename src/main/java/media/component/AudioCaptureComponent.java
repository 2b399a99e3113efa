/*
 * Adapts an AudioCapturerAndroid capturer to the component lifecycle. Initialize hands it the
 * settings, the sound mixer and the audio encode component. The first start begins recording, and
 * later starts and stops only call setMicrophoneMute2. Recorder failures arrive through the
 * AudioCaptureHost callbacks. Those failures and lifecycle failures go out through reportError
 * with codes 7200 to 7203 and 7401 to 7403.
 */
package media.component;

import android.content.Context;

import com.bravolia.module.videocre.Logging;

import app.util2.ToastUtils;
import media.surface.ModuleType;
import media.surface.Result;
import audio.capture.AudioCaptureHost;
import app.engine.core.media.audio.AudioSoundMixer;
import app.capture2.AudioCapturerAndroid;
import app.capture2.CaptureConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频捕捉组件
 */
public class AudioCaptureComponent extends AbstractMediaComponent
        implements AudioCaptureHost.AudioCaptureHostListener {

    /**
     * The identity hash keeps log lines from several instances of this class apart.
     */
    public final String tag = new StringBuilder(
            "AudioCaptureComponent@").append(System.identityHashCode(this)).toString();

    public final CaptureConfig capturer;
    /**
     * Cleared by the first start; it decides whether start begins recording or only calls
     * setMicrophoneMute2.
     */
    public final AtomicBoolean firstStart = new AtomicBoolean(true);
    public final CaptureConfig.Settings capturerCallback;
    public final AudioSoundMixer sink;
    public final AudioEncodeComponent encoder;

    /**
     * Casts the capturer to AudioCapturerAndroid and registers this component as its recorder
     * listener, so a capturer of any other CaptureConfig type fails here with ClassCastException.
     */
    public AudioCaptureComponent(CaptureConfig capturer, AudioSoundMixer sink,
                                 AudioEncodeComponent encoder,
                                 CaptureConfig.Settings capturerCallback) {
        this.capturer = capturer;
        this.sink = sink;
        this.encoder = encoder;
        this.capturerCallback = capturerCallback;
        ((AudioCapturerAndroid) capturer).recorderListener = this;
    }

    @Override
    public Result dispose() {
        final String _tag = tag;
        final Result _r = Result.OK;
        Logging.log(2, _tag, "dispose");
        // Only the first dispose call does the teardown; later calls return OK at once. The flag
        // is set before the work, so even a failed dispose leaves start, stop and initialize
        // throwing.
        if (!disposed.getAndSet(true)) {
            Result result = Result.ERROR;
            try {
                AudioCapturerAndroid audioCapturer = (AudioCapturerAndroid) capturer;
                ToastUtils.ensureMainThread();
                // If the capturer is already disposed this throws, the failure is reported as 7203
                // and ERROR is returned.
                AudioCapturerAndroid.checkArgument(!audioCapturer.disposed, "capturer is disposed.");
                audioCapturer.log("dispose");
                // Capture stops before the recorder is released, and the capturer's own disposed
                // flag is set last, so it stays false if any earlier step throws.
                audioCapturer.stopCapture();
                audioCapturer.recorder.release();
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

    /**
     * The recorder could not be created or started: the microphone is taken, reported as 7401.
     */
    @Override
    public void onRecordInitError(AudioCaptureHost.ErrorCode code, String message) {
        reportError(7401, new IllegalStateException(code + ": " + message));
    }

    /**
     * Start failures share code 7401 with init failures; the message keeps the host's code, as in
     * "CODE: message".
     */
    @Override
    public void onRecordStartError(AudioCaptureHost.ErrorCode code, String message) {
        reportError(7401, new IllegalStateException(code + ": " + message));
    }

    @Override
    public void onRecordError(String message) {
        // Runtime recording errors carry only a message and use 7402.
        reportError(7402, new IllegalStateException(message));
    }

    /**
     * The platform silenced the recording, reported as 7403.
     */
    @Override
    public void onRecordSilenced() {
        reportError(7403, new IllegalStateException("audio record silenced"));
    }

    @Override
    public ModuleType getModuleType() {
        return ((AudioCapturerAndroid) capturer).getModuleType();
    }

    @Override
    public Result start() {
        checkNotDisposed();
        // The flag flips before the attempt, so only the first call ever reaches startRecording,
        // even if that call fails.
        final boolean isFirstStart = firstStart.getAndSet(false);
        Logging.log(2, tag, "start, isFirstStart: " + isFirstStart);
        Result result = Result.ERROR;
        try {
            if (isFirstStart) {
                // This path returns the capturer's own Result instead of the constant OK.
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
