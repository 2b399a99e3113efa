/*
 * Runs a video encoder on its own handler thread. Initialize, start, stop and dispose each queue a
 * task object. DeliverFrame accepts only VideoFrame instances while running, retains each one and
 * queues a task that encodes it with one of two fixed flag sets and then releases it. Encoder
 * callbacks go to listener when one is set. Task failures are reported as 6300 to 6304.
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
import com.recorder.app.media.encoder.MediaMuxerListener;
import com.recorder.app.media.frame.AudioFrame2;
import com.recorder.app.media.frame.VideoBuffer;
import com.recorder.app.media.frame.VideoFrame;

/**
 * 视频编码组件
 */
public class VideoEncodeComponent extends AbstractMediaComponent implements AudioSink,
        MediaMuxerListener.VideoEncoderListener {

    /**
     * Shared flag sets: VideoFrameTask passes keyFrameFlags when its flag is true and
     * regularFrameFlags otherwise.
     */
    public static final MediaMuxerListener.FrameFlags keyFrameFlags =
            new MediaMuxerListener.FrameFlags(new int[]{2});
    public static final MediaMuxerListener.FrameFlags regularFrameFlags =
            new MediaMuxerListener.FrameFlags(new int[]{3});

    public final MediaMuxerListener encoder;
    public final MediaMuxerListener.VideoEncoderConfig encoderConfig;
    public final Handler handler;
    public final String tag = new StringBuilder(
            "VideoEncodeComponent@").append(System.identityHashCode(this)).toString();
    public MediaMuxerListener.VideoEncoderListener listener;
    /**
     * Volatile since deliverFrame reads it on the caller's thread. Start sets it before queuing
     * the start task, and stop clears it before queuing the stop task, so frames stop being
     * accepted at once.
     */
    public volatile boolean running;

    public VideoEncodeComponent(MediaMuxerListener encoder,
                                MediaMuxerListener.VideoEncoderConfig encoderConfig) {
        this.encoder = encoder;
        this.encoderConfig = encoderConfig;
        HandlerThread thread = new HandlerThread(tag);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void onOutputFormatChanged(MediaFormat format) {
        // The listener is copied to a local so a concurrent change to null between the check and
        // the call cannot throw.
        MediaMuxerListener.VideoEncoderListener listener = this.listener;
        if (listener != null) {
            listener.onOutputFormatChanged(format);
        }
    }

    @Override
    public void onBufferReady(VideoBuffer buffer, MediaCodec.BufferInfo info) {
        MediaMuxerListener.VideoEncoderListener listener = this.listener;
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
        MediaMuxerListener.VideoEncoderListener listener = this.listener;
        if (listener != null) {
            listener.onFormatStarted(format);
        }
    }

    @Override
    public Result initialize(Context context) {
        // Skips the disposed check and returns OK before setup has run; setup errors appear later
        // as 6300.
        Logging.log(2, tag, "initialize");
        ToastUtils.postOnHandler(handler, new VideoInitTask(this));
        return Result.OK;
    }

    @Override
    public Result dispose() {
        final String _tag = tag;
        final Result _r = Result.OK;
        Logging.log(2, _tag, "dispose");
        if (!disposed.getAndSet(true)) {
            // Queued ahead of quitSafely so the release still runs; tasks posted after the quit
            // are not run.
            ToastUtils.runOnHandler(handler, new VideoFlushTask(this), true);
            handler.getLooper().quitSafely();
        }
        return _r;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.VIDEO_ENCODER;
    }

    @Override
    public Result start() {
        checkNotDisposed();
        Logging.log(2, tag, "start");
        running = true;
        ToastUtils.runOnHandler(handler, new VideoStartTask(this), true);
        return Result.OK;
    }

    @Override
    public Result stop() {
        checkNotDisposed();
        Logging.log(2, tag, "stop");
        running = false;
        ToastUtils.runOnHandler(handler, new VideoStopTask(this), true);
        return Result.OK;
    }

    @Override
    public void deliverFrame(AudioFrame2 frame, boolean frameCaptured) {
        // The parameter is typed AudioFrame2, so the instanceof check is what limits this sink to
        // VideoFrame. The retain is balanced by the release in VideoFrameTask.
        if (!running || disposed.get() || !(frame instanceof VideoFrame)) {
            return;
        }
        frame.retain();
        ToastUtils.runOnHandler(handler, new VideoFrameTask(this, frameCaptured, frame), false);
    }

    @Override
    public void setMuted(boolean muted) {
    }
}
