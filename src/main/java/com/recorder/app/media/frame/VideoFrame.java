package com.recorder.app.media.frame;

/**
 * A screen frame in an OES texture, valid until released; transformMatrix maps texture
 * coordinates as SurfaceTexture reports them.
 */
public class VideoFrame extends AudioFrame2 {
    public final int textureId;
    public final float[] transformMatrix;
    public final int width;
    public final int height;
    public final long timestampNs;

    public VideoFrame(int textureId, float[] transformMatrix, int width, int height, long timestampNs,
                      Runnable releaseCallback) {
        super(releaseCallback);
        this.textureId = textureId;
        this.transformMatrix = transformMatrix;
        this.width = width;
        this.height = height;
        this.timestampNs = timestampNs;
    }
}
