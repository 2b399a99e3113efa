/*
 * Turns whatever is drawn into a SurfaceTexture into VideoFrames for one Component, one frame at a
 * time. The constructor makes a shared EGL context current on a 1x1 pbuffer, creates an external
 * OES texture, attaches the SurfaceTexture to it and has its frame-available callbacks posted to
 * handler. tryDeliverFrame acts only while hasPendingFrame is set: it latches the image into the
 * texture, wraps it with its transform matrix and translated timestamp, and hands it to the
 * listener. isTextureInUse is set while a frame is out, and the frame's release callback reports
 * onFrameReleased and posts a ResumeRunnable. Listener changes pass through pendingListener and a
 * posted runnable, and release() tears down GL and quits the looper only when isQuitting is set
 * and no frame is out.
 */
package media.surface;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;

import com.bravolia.module.videocre.Logging;
import com.recorder.app.media.frame.VideoFrame;

import app.util2.ToastUtils;
import media.surface.frame.Component;
import media.surface.texture.factory.SurfaceTextureFactory;

/**
 * A SurfaceTexture on an OES texture, for versions without persistent codec input surfaces: what
 * is drawn into getSurface() reaches the listener as VideoFrames, one at a time. Build it on
 * handler's thread; every field is used there only.
 */
public class SurfaceTextureHelper implements SurfaceHelper {

    /**
     * Watches the frames the helper hands out.
     */
    public interface FrameListener {
        /**
         * Called with each frame before it reaches the Component listener.
         */
        void onFrameCreated(VideoFrame frame);

        /**
         * Called from the frame's release callback, with the same frame instance that was passed
         * to onFrameCreated.
         */
        void onFrameReleased(VideoFrame frame);
    }

    public final SurfaceTextureFactory eglFactory;
    public final Handler handler;
    public final SurfaceTextureCallback timestampAligner;
    public final FrameListener frameListener;
    public final EGLContext eglContext;
    public final EGLSurface eglSurface;
    /**
     * Name of the OES texture the SurfaceTexture writes into; every delivered VideoFrame refers to
     * this same id, and isTextureInUse keeps a new image from being latched over a frame still in
     * use.
     */
    public final int textureId;
    public final SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * The Component that receives frames; tryDeliverFrame does nothing while it is null.
     */
    public Component listener;
    /**
     * Written by startListening on the caller's thread and moved into listener by
     * setListenerRunnable on the handler thread.
     */
    public Component pendingListener;
    /**
     * True while an image waits in the SurfaceTexture without having been latched by
     * updateTexImage; both places that latch it clear it.
     */
    public boolean hasPendingFrame;
    /**
     * Set as soon as a frame is handed out; release() refuses to run while it is set.
     */
    public boolean isTextureInUse;
    /**
     * Once set, tryDeliverFrame hands out no more frames, and release() requires it.
     */
    public boolean isQuitting;
    /**
     * Width and height must both be nonzero before any frame is delivered.
     */
    public int textureWidth;
    public int textureHeight;

    public final Runnable setListenerRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs from a post by startListening, so the swap happens on the handler thread;
            // pendingListener is cleared once it has been taken.
            listener = pendingListener;
            pendingListener = null;
            // A frame that arrived without a listener is stale: drop it.
            if (hasPendingFrame) {
                // updateTexImage consumes the waiting image so the SurfaceTexture can accept the
                // next one; the image itself is not passed on.
                surfaceTexture.updateTexImage();
                hasPendingFrame = false;
            }
        }
    };

    public SurfaceTextureHelper(SurfaceTextureFactory eglFactory, Handler handler,
                                SurfaceTextureCallback timestampAligner, FrameListener frameListener) {
        // Fails fast off the handler thread, because the EGL context below is made current on the
        // calling thread and the GL work that follows needs it current.
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("SurfaceTextureHelper must be created on the handler thread");
        }
        this.eglFactory = eglFactory;
        this.handler = handler;
        this.timestampAligner = timestampAligner;
        this.frameListener = frameListener;
        // The context shares textures with the factory's root context, and the 1x1 pbuffer exists
        // only to have a surface to make it current with.
        eglContext = eglFactory.createSharedContext();
        eglSurface = eglFactory.createPbufferSurface();
        eglFactory.makeCurrent(eglSurface, eglContext);
        // glGenTextures fills this one-element array with the new texture name.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Linear filtering for scaling; external OES textures accept only CLAMP_TO_EDGE wrapping,
        // which is set next.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textureId);
        // Frame-available callbacks arrive through handler, the same thread that owns the rest of
        // the helper's state.
        surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(this), handler);
    }

    @Override
    public Surface getSurface(boolean z) {
        // One Surface is created lazily and returned on every later call; the boolean argument is
        // not used.
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
        return surface;
    }

    @Override
    public void setDimensions(int width, int height) {
        // The buffer size applies at once, while the posted SetSizeRunnable carries width and
        // height to the handler thread.
        surfaceTexture.setDefaultBufferSize(width, height);
        handler.post(new SetSizeRunnable(this, width, height));
    }

    @Override
    public void setOutputListener(Component component) {
        startListening(component);
    }

    public void startListening(Component component) {
        Logging.log(2, "SurfaceTextureHelper", "startListening");
        // pendingListener carries the component to setListenerRunnable, which installs it on the
        // handler thread.
        pendingListener = component;
        handler.post(setListenerRunnable);
    }

    public void stopListening() {
        Logging.log(2, "SurfaceTextureHelper", "stopListening");
        // A start that is still queued is cancelled, so it cannot install a listener after this
        // stop; a ClearRunnable then goes through invokeOnHandler with the handler.
        handler.removeCallbacks(setListenerRunnable);
        ToastUtils.invokeOnHandler(handler, new ClearRunnable(this));
    }

    /**
     * Frames flow once a listener is set; there is nothing else to start.
     */
    @Override
    public void start() {
    }

    /**
     * Releases everything once the frame in use, if any, comes back.
     */
    @Override
    public void dispose() {
        Logging.log(2, "SurfaceTextureHelper", "dispose()");
        ToastUtils.invokeOnHandler(handler, new StopRunnable(this));
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void tryDeliverFrame() {
        // None of these guards touches hasPendingFrame, so the waiting image can still be
        // delivered by a later call once the blocking condition clears.
        if (isQuitting || !hasPendingFrame || isTextureInUse || listener == null) {
            return;
        }
        // With a zero width or height the frame cannot be described, so delivery waits and a
        // message is logged.
        if (textureWidth == 0 || textureHeight == 0) {
            Logging.log(3, "SurfaceTextureHelper", "Texture size has not been set.");
            return;
        }
        // isTextureInUse stays set until the frame's release callback runs; hasPendingFrame is
        // cleared because updateTexImage below consumes the waiting image.
        isTextureInUse = true;
        hasPendingFrame = false;
        surfaceTexture.updateTexImage();
        // getTransformMatrix fills 16 floats, a 4x4 column-major matrix for the texture
        // coordinates of the latched image.
        float[] transformMatrix = new float[16];
        surfaceTexture.getTransformMatrix(transformMatrix);
        // The SurfaceTexture timestamp, in nanoseconds, passes through timestampAligner before it
        // is stored in the frame.
        long timestampNs = timestampAligner.translateTimestamp(surfaceTexture.getTimestamp());
        // The release runnable is built before the frame exists, so it reaches the frame through
        // this one-element array, filled right after construction.
        final VideoFrame[] created = new VideoFrame[1];
        VideoFrame frame = new VideoFrame(textureId, transformMatrix, textureWidth, textureHeight, timestampNs,
                new Runnable() {
                    @Override
                    public void run() {
                        if (frameListener != null) {
                            frameListener.onFrameReleased(created[0]);
                        }
                        // ResumeRunnable is posted rather than run, so the resume happens on the
                        // handler thread whatever thread releases the frame.
                        handler.post(new ResumeRunnable(SurfaceTextureHelper.this));
                    }
                });
        created[0] = frame;
        if (frameListener != null) {
            frameListener.onFrameCreated(frame);
        }
        // The listener gets the frame synchronously; by Component's rule it must retain the frame
        // to use it after this call returns.
        listener.onFrame(frame);
        // Released as soon as onFrame returns, which matches Component's rule that the frame is
        // valid only during the call unless retained.
        frame.release();
    }

    /**
     * Runs on the handler thread once quitting and no frame is in use.
     */
    public void release() {
        // Throws unless isQuitting is set and no frame is out; a frame still in use would
        // otherwise lose its texture.
        if (isTextureInUse || !isQuitting) {
            throw new IllegalStateException("Unexpected release.");
        }
        // The context is made current again because glDeleteTextures acts on the current context;
        // the SurfaceTexture and Surface go next, then the EGL objects, and quitting the looper
        // comes last, ending the handler thread's loop and dropping anything still queued.
        eglFactory.makeCurrent(eglSurface, eglContext);
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        surfaceTexture.release();
        if (surface != null) {
            surface.release();
        }
        eglFactory.release(eglSurface, eglContext);
        handler.getLooper().quit();
    }
}
