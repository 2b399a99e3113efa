/*
 * Runs an AudioEncoder on its own handler thread. Initialize, start, stop and dispose each queue a
 * task object. DeliverFrame retains each accepted frame and queues a task that encodes and then
 * releases it. Encoder callbacks are forwarded to encoderListener when one is set. Failures inside
 * the tasks reach the error listener as 7300 to 7304, while these four methods return OK unless
 * the disposed check throws.
 */
package media.component;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import com.bravolia.module.videocre.Logging;

import app.util2.ToastUtils;
import media.surface.ModuleType;
import media.surface.Result;
import app.capture2.AudioSink;
import com.recorder.app.media.encoder.AudioEncoder;
import com.recorder.app.media.frame.AudioBuffer;
import com.recorder.app.media.frame.AudioFrame;
import com.recorder.app.media.frame.AudioFrame2;

/**
 * 音频编码组件
 */
public class AudioEncodeComponent extends AbstractMediaComponent
        implements AudioSink, AudioEncoder.AudioEncoderListener {

    public final String tag = new StringBuilder(
            "AudioEncodeComponent@").append(System.identityHashCode(this)).toString();

    public final AudioEncoder encoder;
    public final AudioEncoder.AudioEncoderConfig encoderConfig;

    /**
     * Handler on a thread named after the tag and started in the constructor; the encoder is only
     * driven from tasks run on it.
     */
    public final Handler handler;
    /**
     * Volatile because deliverFrame reads it on the caller's thread. Start sets it before queuing
     * its task, and stop clears it before queuing its task.
     */
    public volatile boolean running;
    public AudioEncoder.AudioEncoderListener encoderListener;

    public AudioEncodeComponent(AudioEncoder encoder, AudioEncoder.AudioEncoderConfig encoderConfig) {
        this.encoder = encoder;
        this.encoderConfig = encoderConfig;
        HandlerThread thread = new HandlerThread(tag);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void onOutputFormatChanged(MediaFormat format) {
        // The listener is read once into a local, so a concurrent reset to null between the check
        // and the call cannot throw.
        AudioEncoder.AudioEncoderListener listener = this.encoderListener;
        if (listener != null) {
            listener.onOutputFormatChanged(format);
        }
    }

    @Override
    public void onBufferReady(AudioBuffer buffer, MediaCodec.BufferInfo info) {
        AudioEncoder.AudioEncoderListener listener = this.encoderListener;
        if (listener != null) {
            listener.onBufferReady(buffer, info);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onFormatStarted(MediaFormat format) {
        AudioEncoder.AudioEncoderListener listener = this.encoderListener;
        if (listener != null) {
            listener.onFormatStarted(format);
        }
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.AUDIO_ENCODER;
    }

    @Override
    public Result initialize(Context context) {
        // Skips the disposed check and returns OK before the encoder is set up; setup failures
        // show up later as 7300.
        ToastUtils.postOnHandler(handler, new AudioInitTask(this));
        return Result.OK;
    }

    @Override
    public Result dispose() {
        final String _tag = tag;
        final Result _r = Result.OK;
        Logging.log(2, _tag, "dispose");
        if (!disposed.getAndSet(true)) {
            // The release task is queued before quitSafely, so it still runs; tasks posted after
            // the quit are not run.
            ToastUtils.runOnHandler(handler, new AudioFlushTask(this), true);
            handler.getLooper().quitSafely();
        }
        return _r;
    }

    @Override
    public Result start() {
        checkNotDisposed();
        Logging.log(2, tag, "start");
        running = true;
        ToastUtils.runOnHandler(handler, new AudioStartTask(this), true);
        return Result.OK;
    }

    @Override
    public Result stop() {
        checkNotDisposed();
        Logging.log(2, tag, "stop");
        running = false;
        ToastUtils.runOnHandler(handler, new AudioStopTask(this), true);
        return Result.OK;
    }

    @Override
    public void deliverFrame(AudioFrame2 frame, boolean frameCaptured) {
        // Frames are dropped while stopped, after dispose, or when not an AudioFrame. The retain
        // keeps an accepted frame alive until its task releases it on the handler thread.
        if (!running || disposed.get() || !(frame instanceof AudioFrame)) {
            return;
        }
        frame.retain();
        ToastUtils.runOnHandler(handler, new AudioFrameTask(this, frameCaptured, frame), false);
    }

    @Override
    public void setMuted(boolean muted) {
    }
}
