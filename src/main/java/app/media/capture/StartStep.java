/*
 * Step that starts one component and logs the result under the MediaCaptureSession tag; it holds
 * no state, so the single INSTANCE is shared.
 */
package app.media.capture;

import com.bravolia.module.videocre.Logging;

import media.component.MediaComponent;
import media.surface.Result;

public final class StartStep implements CaptureSession.Step {

    public static final StartStep INSTANCE = new StartStep();

    public StartStep() {
    }

    @Override
    public Result apply(MediaComponent component) {
        Result ret = component.start();
        Logging.log(2, "MediaCaptureSession", component.getModuleType() + ": start -> " + ret);
        return ret;
    }
}
