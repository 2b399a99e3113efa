/*
 * Step that stops one component and logs the result; runSteps counts any result other than OK as
 * failure unless it runs flexibly.
 */
package app.media.capture;

import com.bravolia.module.videocre.Logging;

import media.component.MediaComponent;
import media.surface.Result;

public final class StopStep implements CaptureSession.Step {

    public static final StopStep INSTANCE = new StopStep();

    public StopStep() {
    }

    @Override
    public Result apply(MediaComponent component) {
        Result ret = component.stop();
        Logging.log(2, "MediaCaptureSession", component.getModuleType() + ": stop -> " + ret);
        return ret;
    }
}
