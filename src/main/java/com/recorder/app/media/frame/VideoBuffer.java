package com.recorder.app.media.frame;

import java.nio.ByteBuffer;

/**
 * Encoded video, valid only during the listener call that receives it.
 */
public class VideoBuffer {
    public final ByteBuffer data;

    public VideoBuffer(ByteBuffer data) {
        this.data = data;
    }
}
