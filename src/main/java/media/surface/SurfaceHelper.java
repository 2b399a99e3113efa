/*
 * Common interface for objects that expose a Surface and the Handler they work on. It has
 * lifecycle calls start and dispose, plus hooks for output and listening components.
 */
package media.surface;

import android.os.Handler;
import android.view.Surface;

import media.surface.frame.Component;

public interface SurfaceHelper {
    void dispose();

    Surface getSurface(boolean z);

    void setDimensions(int i, int i2);

    void setOutputListener(Component component);

    void start();

    /**
     * Frames go to component from now on, until stopListening.
     */
    void startListening(Component component);

    void stopListening();

    Handler getHandler();
}
