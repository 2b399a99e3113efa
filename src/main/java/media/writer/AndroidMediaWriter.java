/*
 * Writes encoded video and audio samples into an MPEG-4 file through MediaMuxer. initialize opens
 * the muxer and notes which tracks are expected; onOutputFormatChanged adds a track for each
 * incoming format and starts the muxer once every expected track exists. Both onBufferReady
 * methods feed write, which drops samples until the muxer has started and while paused, and shifts
 * the rest back by the total paused time so that each track's timestamps strictly increase.
 * setRunning measures the pauses, and dispose stops and releases the muxer and reports the
 * outcome. Every method that touches this state holds the object's lock.
 */
package media.writer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.bravolia.module.videocre.Logging;
import com.recorder.app.media.encoder.AudioEncoder;
import com.recorder.app.media.encoder.MediaMuxerListener;
import com.recorder.app.media.frame.AudioBuffer;
import com.recorder.app.media.frame.VideoBuffer;

import java.nio.ByteBuffer;

import media.surface.Result;

/**
 * MP4 writer on MediaMuxer, fed by the video and the audio encoder. Timestamps are moved back by
 * the time spent paused, and each track's stay increasing. Thread-safe.
 */
public class AndroidMediaWriter implements MediaWriter, MediaMuxerListener.VideoEncoderListener,
        AudioEncoder.AudioEncoderListener {
    public final String tag = "AndroidMediaWriter@" + System.identityHashCode(this);
    public MediaMuxer muxer;
    public MediaWriterListener listener;
    /**
     * Read from config.capabilities; a track that is not expected is not waited for before the
     * start.
     */
    public boolean expectVideo;
    public boolean expectAudio;
    /**
     * Stays -1 until addTrack returns an index; write drops samples for a track that is still -1.
     */
    public int videoTrack = -1;
    public int audioTrack = -1;
    public boolean started;
    public boolean running;
    /**
     * nanoTime of the most recent pause, or 0 when not paused.
     */
    public long pausedAtNs;
    /**
     * Total paused time so far, in microseconds, subtracted from every sample's timestamp.
     */
    public long pausedTotalUs;
    /**
     * Last timestamp written for each track, -1 before the first sample.
     */
    public long lastVideoUs = -1;
    public long lastAudioUs = -1;
    /**
     * Count of written samples; dispose reports success only when it is above zero.
     */
    public int samples;

    @Override
    public synchronized Result initialize(MediaWriterConfig config, MediaWriterListener listener) {
        this.listener = listener;
        // Exact, case-sensitive matches on "video" and "audio".
        expectVideo = config.capabilities.contains("video");
        expectAudio = config.capabilities.contains("audio");
        try {
            // A failure to open the output path becomes an IllegalStateException with the path in
            // its message.
            muxer = new MediaMuxer(config.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            throw new IllegalStateException("create muxer failed: " + config.path, e);
        }
        Logging.log(2, tag, "initialize: " + config.path + ", tracks: " + config.capabilities);
        return Result.OK;
    }

    @Override
    public synchronized Result setRunning(boolean running) {
        // Repeating the current value changes nothing, so a second pause does not move pausedAtNs.
        if (this.running != running) {
            this.running = running;
            if (running) {
                // Example: a pause of 2.5 s advances nanoTime by 2,500,000,000, which adds
                // 2,500,000 µs; the very first start adds nothing because pausedAtNs is still 0.
                if (pausedAtNs != 0) {
                    pausedTotalUs += (System.nanoTime() - pausedAtNs) / 1000;
                    pausedAtNs = 0;
                }
            } else {
                pausedAtNs = System.nanoTime();
            }
        }
        return Result.OK;
    }

    @Override
    public synchronized Result dispose() {
        Exception error = null;
        // Success needs a started muxer and at least one written sample.
        boolean success = started && samples > 0;
        if (muxer != null) {
            try {
                if (started) {
                    // MediaMuxer.stop is only valid after start, hence the check; if it throws,
                    // the error goes to the listener and success becomes false, but release still
                    // runs.
                    muxer.stop();
                }
            } catch (Exception e) {
                error = e;
                success = false;
            }
            muxer.release();
            muxer = null;
        }
        started = false;
        Logging.log(2, tag, "dispose, samples: " + samples + ", success: " + success);
        if (listener != null) {
            listener.onWriterFinished(error, success);
        }
        return Result.OK;
    }

    @Override
    public synchronized void onOutputFormatChanged(MediaFormat format) {
        // Formats that arrive after the start are ignored, because MediaMuxer cannot add tracks
        // once it has started.
        if (muxer == null || started) {
            return;
        }
        String mime = format.getString(MediaFormat.KEY_MIME);
        // Anything that is not video, a format without a MIME type included, becomes the audio
        // track.
        if (mime != null && mime.startsWith("video/")) {
            videoTrack = muxer.addTrack(format);
        } else {
            audioTrack = muxer.addTrack(format);
        }
        // With capabilities "video" and "audio", the first format only adds its track; the second
        // one starts the muxer and signals onWriterReady.
        if ((!expectVideo || videoTrack >= 0) && (!expectAudio || audioTrack >= 0)) {
            muxer.start();
            started = true;
            if (listener != null) {
                listener.onWriterReady();
            }
        }
    }

    @Override
    public void onBufferReady(VideoBuffer buffer, MediaCodec.BufferInfo info) {
        synchronized (this) {
            // The lock keeps the track index, the started and running flags and the last timestamp
            // consistent with setRunning, dispose and format changes.
            lastVideoUs = write(videoTrack, buffer.data, info, lastVideoUs);
        }
    }

    @Override
    public void onBufferReady(AudioBuffer buffer, MediaCodec.BufferInfo info) {
        synchronized (this) {
            lastAudioUs = write(audioTrack, buffer.data, info, lastAudioUs);
        }
    }

    /**
     * Returns the timestamp written, or lastUs when the sample was dropped.
     */
    public long write(int track, ByteBuffer data, MediaCodec.BufferInfo info, long lastUs) {
        // The caller holds the lock. A dropped sample leaves lastUs as it was.
        if (!started || !running || track < 0 || info.size <= 0) {
            return lastUs;
        }
        // Example: presentationTimeUs 10,000,000 with 2,500,000 paused gives 7,500,000; if lastUs
        // is already 7,500,000 it becomes 7,500,001, so equal or backward timestamps never reach
        // the muxer.
        long presentationUs = info.presentationTimeUs - pausedTotalUs;
        if (presentationUs <= lastUs) {
            presentationUs = lastUs + 1;
        }
        MediaCodec.BufferInfo written = new MediaCodec.BufferInfo();
        written.set(info.offset, info.size, presentationUs, info.flags);
        // Narrows the buffer to the sample's bytes, from offset to offset plus size.
        data.position(info.offset);
        data.limit(info.offset + info.size);
        muxer.writeSampleData(track, data, written);
        samples++;
        return presentationUs;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onFormatStarted(MediaFormat format) {
        Logging.log(2, tag, "encoder started: " + format);
    }
}
