package app.engine.core.media.audio;

import java.nio.ByteBuffer;

import media.surface.RefCountedResource;

/**
 * One buffer of PCM as read from an AudioRecord or mixed. encoding owns buffer: its last release
 * hands the buffer back to where it came from.
 */
public class AudioFrame {
    public final ByteBuffer buffer;
    public final RefCountedResource encoding;

    public AudioFrame(ByteBuffer buffer, Runnable releaseCallback) {
        this.buffer = buffer;
        this.encoding = new RefCountedResource(releaseCallback);
    }
}
