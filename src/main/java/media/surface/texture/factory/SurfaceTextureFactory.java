/*
 * Creates and binds EGL objects for an OpenGL ES 2 texture path. ensureRoot initialises the
 * default display once, picks one config with 8-bit red, green and blue that is recordable and
 * works for both window and pbuffer surfaces, and creates a root context with no share partner.
 * Every creation method calls ensureRoot first, so display and config are set before they are
 * used. createSharedContext places new contexts in the root's share group, so a texture made in
 * one of them can be used in another. Each EGL failure throws a RuntimeException that carries the
 * EGL error code in hex.
 */
package media.surface.texture.factory;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * EGL for the texture path of screen recording. Every context made here shares textures with one
 * root context, which is created on first use.
 */
public class SurfaceTextureFactory {
    /**
     * EGL_RECORDABLE_ANDROID, so window surfaces can feed a MediaCodec.
     */
    public static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * Stays EGL_NO_DISPLAY until ensureRoot runs.
     */
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLConfig config;
    /**
     * Non-null once ensureRoot has finished; it is the guard that makes initialisation run only
     * once.
     */
    public EGLContext rootContext;

    /**
     * synchronized so that two threads making their first call cannot both initialise the display
     * and create two roots.
     */
    public synchronized void ensureRoot() {
        if (rootContext != null) {
            return;
        }
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major and minor EGL versions land in slots 0 and 1 of version.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        // Key/value pairs ended by EGL_NONE; no alpha, depth or stencil size is requested.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // eglChooseConfig can return true yet match nothing, so a zero count is treated as failure
        // too; only the first match is kept.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("eglChooseConfig failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        config = configs[0];
        // The root gets no share partner; contexts made later join its share group.
        rootContext = createContext(EGL14.EGL_NO_CONTEXT);
    }

    public EGLContext createContext(EGLContext shared) {
        // Requests an OpenGL ES 2 context, matching the ES2 renderable bit of the chosen config.
        int[] attributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext context = EGL14.eglCreateContext(display, config, shared, attributes, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        return context;
    }

    /**
     * A new context in the root context's share group.
     */
    public EGLContext createSharedContext() {
        ensureRoot();
        return createContext(rootContext);
    }

    public EGLSurface createPbufferSurface() {
        ensureRoot();
        // A 1x1 offscreen surface, enough to make a context current when nothing is drawn to a
        // window.
        int[] attributes = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        return checkSurface(EGL14.eglCreatePbufferSurface(display, config, attributes, 0));
    }

    public EGLSurface createWindowSurface(Surface surface) {
        ensureRoot();
        int[] attributes = {EGL14.EGL_NONE};
        // Window surfaces use the same recordable config, so they can target an encoder's input
        // Surface.
        return checkSurface(EGL14.eglCreateWindowSurface(display, config, surface, attributes, 0));
    }

    public EGLSurface checkSurface(EGLSurface surface) {
        if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateSurface failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        return surface;
    }

    public void makeCurrent(EGLSurface surface, EGLContext context) {
        // The same surface is bound for both drawing and reading.
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            throw new RuntimeException("eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    /**
     * Releases a surface and context made here on the calling thread.
     */
    public void release(EGLSurface surface, EGLContext context) {
        // Unbinds first so the surface and context are no longer current on this thread when they
        // are destroyed; a null argument skips its destroy, and eglReleaseThread drops this
        // thread's EGL state. The root context is left in place.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (surface != null) {
            EGL14.eglDestroySurface(display, surface);
        }
        if (context != null) {
            EGL14.eglDestroyContext(display, context);
        }
        EGL14.eglReleaseThread();
    }
}
