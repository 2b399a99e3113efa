package com.recorder.app.media.frame;

import java.nio.ByteBuffer;

/**
 * PCM audio from a capturer: buffer from its position to its limit, captured at timestampNs
 * (System.nanoTime()).
 */
public class AudioFrame extends AudioFrame2 {
    public final ByteBuffer buffer;
    public final long timestampNs;

    public AudioFrame(ByteBuffer buffer, long timestampNs, Runnable releaseCallback) {
        super(releaseCallback);
        this.buffer = buffer;
        this.timestampNs = timestampNs;
    }
}
