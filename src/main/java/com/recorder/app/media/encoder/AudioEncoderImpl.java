/*
 * Encodes PCM through a MediaCodec obtained by name from CodecFactory. initialize must come first:
 * it starts the codec and sets the listener that setRunning calls. encodeFrame queues input, then
 * drains output without waiting. release queues the end of the stream and drains with waits.
 * setRunning only reports start and stop; output is handed out whatever running is.
 */
package com.recorder.app.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.bravolia.module.videocre.Logging;
import com.recorder.app.media.frame.AudioBuffer;
import com.recorder.app.media.frame.AudioFrame;

import java.nio.ByteBuffer;
import java.util.Map;

import media.surface.AudioFormats;
import media.surface.Result;

/**
 * Hardware audio encoder: PCM frames in, encoded buffers out, all on the caller's thread.
 */
public class AudioEncoderImpl implements AudioEncoder {
    /**
     * 10 ms, used for input dequeues and for each output wait while draining to the end of the
     * stream.
     */
    public static final long TIMEOUT_US = 10000L;

    public final CodecFactory codecFactory;
    public final String codecName;
    public final AudioCodecType codecType;
    public final Map<String, String> params;
    public final String tag = "AudioEncoderImpl@" + System.identityHashCode(this);
    /**
     * Reused by every drain and passed to the listener, so its contents change with the next
     * output buffer.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public MediaCodec codec;
    public AudioEncoderListener listener;
    public AudioEncoderConfig config;
    public boolean running;

    public AudioEncoderImpl(CodecFactory codecFactory, String codecName, AudioCodecType codecType, Map<String, String> params) {
        this.codecFactory = codecFactory;
        this.codecName = codecName;
        this.codecType = codecType;
        this.params = params;
    }

    public Result initialize(AudioEncoderConfig config, AudioEncoderListener listener) {
        this.config = config;
        this.listener = listener;
        MediaFormat format = MediaFormat.createAudioFormat(codecType.mimeType, config.sampleRate, config.channelCount);
        // The config holds kbps; for example, 128 becomes 128000 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate * 1000);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Input buffers hold four times the PCM buffer size for this format, which bounds each
        // piece in encodeFrame.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,
                AudioFormats.calculateBufferSize(config.channelCount, config.sampleRate, config.encoding) * 4);
        if (params != null) {
            // Extra params are set last as strings, so a key set above is replaced.
            for (Map.Entry<String, String> param : params.entrySet()) {
                format.setString(param.getKey(), param.getValue());
            }
        }
        try {
            codec = codecFactory.createByCodecName(codecName);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            Logging.logThrowable(tag, "initialize failed", e);
            // Frees a codec created before the failure; onFormatStarted is not reached on this
            // path.
            releaseCodec();
            throw new IllegalStateException("audio encoder initialize failed: " + e.getMessage(), e);
        }
        Logging.log(2, tag, "initialize: " + format);
        // Reports the requested format; the codec's actual output format arrives later through
        // onOutputFormatChanged.
        listener.onFormatStarted(format);
        return Result.OK;
    }

    public Result setRunning(boolean running) {
        if (this.running != running) {
            this.running = running;
            if (running) {
                listener.onStart();
            } else {
                listener.onStop();
            }
        }
        return Result.OK;
    }

    /**
     * Queues the frame's PCM, in pieces when it is larger than an input buffer, then hands out
     * whatever output is ready.
     */
    public Result encodeFrame(AudioFrame frame) {
        if (codec == null) {
            return Result.ERROR;
        }
        ByteBuffer pcm = frame.buffer.duplicate();
        long presentationUs = frame.timestampNs / 1000;
        // Byte rate used to advance timestamps. For example, 44100 Hz stereo with 2 bytes per
        // sample gives 176400 bytes per second.
        int bytesPerSecond = config.sampleRate * config.channelCount * AudioFormats.bytesPerSample(config.encoding);
        while (pcm.hasRemaining()) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            // With no free input buffer within 10 ms, the rest of this frame is lost, but ready
            // output is still drained and OK returned.
            if (index < 0) {
                Logging.log(3, tag, "no input buffer, dropping " + pcm.remaining() + " bytes");
                break;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            int size = Math.min(pcm.remaining(), input.remaining());
            ByteBuffer piece = pcm.duplicate();
            piece.limit(pcm.position() + size);
            input.put(piece);
            codec.queueInputBuffer(index, 0, size, presentationUs, 0);
            pcm.position(pcm.position() + size);
            // Each piece gets its own time. At 176400 bytes per second, a 4096-byte piece puts the
            // next one 23219 us later, with integer division dropping the fraction.
            presentationUs += size * 1000000L / bytesPerSecond;
        }
        drain(false);
        return Result.OK;
    }

    /**
     * With endOfStream it waits for the end of the stream, up to 50 timeouts.
     */
    public void drain(boolean endOfStream) {
        int waits = 0;
        while (true) {
            // Without endOfStream it polls with a zero timeout and returns on the first empty
            // poll; other info codes loop again.
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // waits counts empty polls over the whole call, so the end-of-stream wait gives up
                // after about 50 × 10 ms = 500 ms of empty polls.
                if (!endOfStream || ++waits > 50) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                listener.onOutputFormatChanged(codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                boolean config = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && bufferInfo.size > 0 && output != null) {
                    output.position(bufferInfo.offset);
                    output.limit(bufferInfo.offset + bufferInfo.size);
                    listener.onBufferReady(new AudioBuffer(output), bufferInfo);
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Ends the stream, hands out the last output and frees the codec.
     */
    public Result release() {
        if (codec == null) {
            return Result.OK;
        }
        try {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                // An empty input buffer flagged as end of stream makes the codec flush its last
                // output. If no input buffer comes within 10 ms, draining is skipped and the codec
                // is stopped anyway.
                codec.queueInputBuffer(index, 0, 0, System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drain(true);
            }
            codec.stop();
        } catch (Exception e) {
            Logging.logThrowable(tag, "release failed", e);
        }
        // Runs even when ending the stream threw, so the codec is freed and the field cleared.
        releaseCodec();
        return Result.OK;
    }

    public void releaseCodec() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }
}
