/*
 * Step that initializes a component with the owning session's Context and logs the result, which
 * runSteps then compares with OK.
 */
package app.media.capture;

import com.bravolia.module.videocre.Logging;

import media.component.MediaComponent;
import media.surface.Result;

public final class InitStep implements CaptureSession.Step {

    /**
     * Needs per-session state, so unlike the other steps it has no shared INSTANCE.
     */
    public final CaptureSession session;

    public InitStep(CaptureSession session) {
        this.session = session;
    }

    @Override
    public Result apply(MediaComponent component) {
        Result ret = component.initialize(session.context);
        Logging.log(2, "MediaCaptureSession", component.getModuleType() + ": initialize -> " + ret);
        return ret;
    }
}
