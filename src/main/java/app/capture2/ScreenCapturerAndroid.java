/*
 * Mirrors a shared MediaProjection into a VirtualDisplay that renders onto a SurfaceHelper's
 * surface, and passes the frames coming back through onFrame to an AudioSink. initialize must run
 * first, storing the size, density, sink and helper. startCapture acquires a projection reference,
 * creates the display and registers for frames. setActive and dispose post work to the helper's
 * handler only when a projection was acquired. After dispose, initialize, startCapture and
 * setActive throw.
 */
package app.capture2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import app.util2.ToastUtils;
import media.surface.ModuleType;
import media.surface.Result;
import media.surface.SurfaceHelper;
import com.recorder.app.media.frame.VideoFrame;
import media.surface.frame.Component;
import app.util.AppUtils;
import com.bravolia.module.videocre.Logging;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapturerAndroid implements ScreenCapturer, Component {

    /**
     * Optional; when non-null it is registered on the projection with the helper's handler.
     */
    public final MediaProjection.Callback projectionCallback;
    public int width;
    public int height;
    public int densityDpi;
    /**
     * Non-null once startCapture has acquired a reference; it gates the handler work in dispose
     * and setActive.
     */
    public ProjectionHandle projectionHandle;
    public final ProjectionHolder projectionHolder;
    public VirtualDisplay virtualDisplay;
    public SurfaceHelper surfaceHelper;
    public AudioSink observer;
    public boolean stopped;
    public boolean disposed;
    /**
     * Cleared after the first delivered frame; nothing in this class sets it back to true.
     */
    public boolean firstFrame = true;

    public ScreenCapturerAndroid(Context context, ProjectionHolder projectionHolder, MediaProjection.Callback projectionCallback) {
        this.projectionHolder = projectionHolder;
        this.projectionCallback = projectionCallback;
    }

    public final void checkNotDisposed() {
        if (disposed) {
            throw new RuntimeException("capturer is disposed.");
        }
    }

    /**
     * A second call throws, because disposed is already true. Teardown is posted only if
     * startCapture acquired a projection. The observer must be set, which initialize guarantees;
     * it gets onStop and is then dropped.
     */
    public Result dispose() {
        Logging.log(2, "ScreenCapturerAndroid", "dispose");
        checkNotDisposed();
        Logging.log(2, "ScreenCapturerAndroid", "stopCapture");
        checkNotDisposed();
        if (projectionHandle != null) {
            ToastUtils.invokeOnHandler(surfaceHelper.getHandler(), new TeardownTask(this));
        }
        Result result = Result.OK;
        disposed = true;
        observer.onStop();
        observer = null;
        return result;
    }

    public Result startCapture() {
        Logging.log(2, "ScreenCapturerAndroid", "startCapture");
        checkNotDisposed();
        stopped = false;
        // Takes one reference on the shared projection; the casts below expect the holder's
        // RefCountedProjection.
        ProjectionHandle handle = projectionHandle = projectionHolder.acquire();
        MediaProjection.Callback callback = this.projectionCallback;
        // Projection callbacks are delivered on the helper's handler.
        if (callback != null) {
            Handler handler = surfaceHelper.getHandler();
            ((ProjectionHolder.RefCountedProjection) handle).projection.registerCallback(callback, handler);
        }
        int width = this.width;
        int height = this.height;
        Logging.log(2, "ScreenCapturerAndroid", AppUtils.concatIntsBetween("createVirtualDisplay: ", width, "*", height));
        // The helper is given the size before its surface is fetched and handed to the display.
        this.surfaceHelper.setDimensions(width, height);
        Surface surface = this.surfaceHelper.getSurface(false);
        // The display uses the PUBLIC and PRESENTATION flags; no display callback or handler is
        // passed.
        this.virtualDisplay = ((ProjectionHolder.RefCountedProjection) this.projectionHandle).projection.createVirtualDisplay(
                "CRE_ScreenCapture",
                width, height, this.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                surface, null,
                null
        );
        // Registers this object to receive frames in onFrame; EnableTask then runs on the helper's
        // handler.
        surfaceHelper.setOutputListener(this);
        ToastUtils.runOnHandler(surfaceHelper.getHandler(), new EnableTask(this), true);
        return Result.OK;
    }

    public Result initialize(Context context, CaptureParams config, SurfaceHelper surfaceHelper, AudioSink capture) {
        Logging.log(2, "ScreenCapturerAndroid", "initialize");
        // config must be non-null. Width, height, density and sink are stored before the helper is
        // checked, so a null helper throws after they are set.
        this.checkNotDisposed();

        if (capture == null) {
            throw new RuntimeException("capturerObserver not set.");
        } else {
            this.width = config.width;
            this.height = config.height;
            this.densityDpi = config.density;
            this.observer = capture;
            if (surfaceHelper == null) {
                throw new RuntimeException("surfaceTextureHelper not set.");
            } else {
                this.surfaceHelper = surfaceHelper;
                return Result.OK;
            }
        }
    }

    public Result setActive(boolean active) {
        Logging.log(2, "ScreenCapturerAndroid", "activeCapture: " + active);
        this.checkNotDisposed();
        if (projectionHandle != null) {
            // true posts a ConfigTask and false posts a FlushTask; without a projection the call
            // does nothing and returns OK.
            if (active) {
                ToastUtils.invokeOnHandler(surfaceHelper.getHandler(), new ConfigTask(this));
            } else {
                ToastUtils.invokeOnHandler(surfaceHelper.getHandler(), new FlushTask(this));
            }
        }
        return Result.OK;
    }

    /**
     * Texture frames, on the SurfaceHelper's thread, go to the observer; only the first is marked
     * as first.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        AudioSink observer = this.observer;
        if (observer != null) {
            observer.deliverFrame(frame, firstFrame);
            firstFrame = false;
        }
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.VIDEO_SCREEN_CAPTURER;
    }
}
