/*
 * Builds a CodecInputSurface from a new MediaCodec persistent input surface and the given handler,
 * as a Callable that the caller can run on any executor. A RuntimeException during creation is
 * logged with the name and turned into a null result, so callers must check for null.
 */
package media.surface;

import android.media.MediaCodec;
import android.os.Handler;

import com.bravolia.module.videocre.Logging;

import java.util.concurrent.Callable;

public final class InputSurfaceCreator implements Callable<CodecInputSurface> {
    public final Handler handler;
    public final String name;

    public InputSurfaceCreator(Handler handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    @Override
    public final CodecInputSurface call() {
        CodecInputSurface inputSurface;
        try {
            inputSurface = new CodecInputSurface(this.handler, MediaCodec.createPersistentInputSurface());
        } catch (RuntimeException e) {
            Logging.logThrowable("CodecInputSurfaceHelper", this.name + " create failure", e);
            inputSurface = null;
        }
        return inputSurface;
    }
}
