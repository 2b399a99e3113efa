/*
 * Creates a SurfaceTextureHelper as a Callable, passing the stored factory, handler, callback and
 * frame listener to its constructor. A RuntimeException from the constructor is logged under the
 * given name and yields null instead of propagating, so whoever runs the call must check for null.
 */
package media.surface;

import android.os.Handler;

import com.bravolia.module.videocre.Logging;

import java.util.concurrent.Callable;

import media.surface.texture.factory.SurfaceTextureFactory;

public class SurfaceTextureHelperCreator implements Callable<SurfaceTextureHelper> {
    public final SurfaceTextureFactory surfaceTextureFactory;
    public final Handler handler;
    public final SurfaceTextureCallback surfaceTextureCallback;
    public final SurfaceTextureHelper.FrameListener frameListener;
    /**
     * Used only to label the failure log message.
     */
    public final String name;

    public SurfaceTextureHelperCreator(SurfaceTextureFactory surfaceTextureFactory, Handler handler, SurfaceTextureCallback surfaceTextureCallback, SurfaceTextureHelper.FrameListener frameListener, String name) {
        this.surfaceTextureFactory = surfaceTextureFactory;
        this.handler = handler;
        this.surfaceTextureCallback = surfaceTextureCallback;
        this.frameListener = frameListener;
        this.name = name;
    }

    @Override
    public SurfaceTextureHelper call() {
        SurfaceTextureHelper helper;
        try {
            helper = new SurfaceTextureHelper(this.surfaceTextureFactory, this.handler, this.surfaceTextureCallback, this.frameListener);
        } catch (RuntimeException e) {
            Logging.logThrowable("SurfaceTextureHelper", this.name + " create failure", e);
            helper = null;
        }
        return helper;
    }
}
