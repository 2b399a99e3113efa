package com.recorder.app.media.encoder;

import android.view.Surface;

import media.surface.ProjectionCapture;
import media.surface.texture.factory.SurfaceTextureFactory;

/**
 * Makes video encoders that read a surface: from API 23 the given persistent input surface,
 * before that their own input surface, into which texture frames are drawn in eglContext's share
 * group.
 */
public class SurfaceEncoderFactory {
    public final SurfaceTextureFactory eglContext;
    public final Surface inputSurface;
    public final boolean enableIntelVp8Encoder;
    public final boolean enableH264HighProfile;

    public SurfaceEncoderFactory(SurfaceTextureFactory eglContext, Surface inputSurface, boolean enableIntelVp8Encoder,
                                 boolean enableH264HighProfile) {
        this.eglContext = eglContext;
        this.inputSurface = inputSurface;
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
    }

    public MediaMuxerListener createEncoder(ProjectionCapture codec) {
        return new SurfaceVideoEncoder(eglContext, inputSurface, codec, enableH264HighProfile);
    }
}
