package e.e.a.m.d0;

import media.surface.texture.factory.SurfaceTextureFactory;

/**
 * Holds the EGL share group that the screen texture and the video encoder render in.
 */
public final class VideoRenderThread {
    private static VideoRenderThread instance;

    public final SurfaceTextureFactory eglContext = new SurfaceTextureFactory();

    public static synchronized VideoRenderThread getInstance() {
        if (instance == null) {
            instance = new VideoRenderThread();
        }
        return instance;
    }

    public SurfaceTextureFactory getEglContext() {
        return eglContext;
    }
}
