package com.recorder.app.media.frame;

import media.surface.RefCountedResource;
import media.surface.ReferenceCounted;

/**
 * Base of the frames passed from capturers to encoders. It starts with one reference; each
 * retain() needs a release(), and the last release runs the release callback.
 */
public abstract class AudioFrame2 implements ReferenceCounted {
    public final RefCountedResource releaser;

    public AudioFrame2(Runnable releaseCallback) {
        this.releaser = new RefCountedResource(releaseCallback);
    }

    @Override
    public void retain() {
        releaser.retain();
    }

    @Override
    public void release() {
        releaser.release();
    }
}
