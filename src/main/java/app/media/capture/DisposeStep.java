/*
 * Step that disposes one component, logging its module type before and after the call, so a
 * dispose that never returns leaves only the first line in the log.
 */
package app.media.capture;

import com.bravolia.module.videocre.Logging;

import media.component.MediaComponent;
import media.surface.Result;

public final class DisposeStep implements CaptureSession.Step {

    /**
     * Shared instance; the step holds no fields.
     */
    public static final DisposeStep INSTANCE = new DisposeStep();

    public DisposeStep() {
    }

    @Override
    public Result apply(MediaComponent component) {
        Logging.log(2, "MediaCaptureSession", component.getModuleType() + ": prepare dispose");
        Result ret = component.dispose();
        Logging.log(2, "MediaCaptureSession", component.getModuleType() + ": done dispose " + ret);
        return ret;
    }
}
