package com.recorder.app.media.frame;

import java.nio.ByteBuffer;

/**
 * Encoded audio, valid only during the listener call that receives it.
 */
public class AudioBuffer {
    public final ByteBuffer data;

    public AudioBuffer(ByteBuffer data) {
        this.data = data;
    }
}
