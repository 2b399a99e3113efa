/*
 * Wraps an already created Surface and its Handler behind the SurfaceHelper interface. Dimension,
 * listener and start calls do nothing here, and getSurface returns the same surface whatever the
 * flag is.
 */
package media.surface;

import android.os.Handler;
import android.view.Surface;

import com.bravolia.module.videocre.Logging;

import media.surface.frame.Component;

public class CodecInputSurface implements SurfaceHelper {
    public final Handler handler;
    public final Surface surface;

    @Override
    public void start() {
    }

    @Override
    public void setDimensions(int width, int height) {
    }

    @Override
    public void setOutputListener(Component frameProcessFrameBufferListener) {
    }

    @Override
    public void startListening(Component component) {
    }

    @Override
    public void stopListening() {
    }

    @Override
    public void dispose() {
        Logging.log(2, "CodecInputSurfaceHelper", "dispose()");
        // Quitting the looper ends the handler thread's message loop; the surface itself is not
        // released here.
        this.handler.getLooper().quit();
    }

    public CodecInputSurface(Handler handler, Surface surface) {
        this.handler = handler;
        this.surface = surface;
    }

    @Override
    public Surface getSurface(boolean force) {
        return this.surface;
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }
}
