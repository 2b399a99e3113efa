/*
 * Wraps a MediaWriter in the component lifecycle. Each method calls the writer, verifies its
 * Result and returns it, or on failure reports 8030 to 8033 and returns ERROR. The writer calls
 * back into this component, which turns readiness and completion into status codes or errors.
 */
package media.component;

import android.content.Context;

import com.bravolia.module.videocre.Logging;

import media.surface.ModuleType;
import media.surface.Result;
import media.writer.MediaWriter;

public class MediaWriteComponent extends AbstractMediaComponent
        implements MediaComponent, MediaWriter.MediaWriterListener {

    public final String tag = new StringBuilder(
            "MediaWriteComponent@").append(System.identityHashCode(this)).toString();

    public final MediaWriter writer;
    public final MediaWriter.MediaWriterConfig writerConfig;

    public MediaWriteComponent(MediaWriter writer, MediaWriter.MediaWriterConfig writerConfig) {
        this.writer = writer;
        this.writerConfig = writerConfig;
    }

    @Override
    public Result dispose() {
        final String _tag = tag;
        final Result _r = Result.OK;
        Logging.log(2, _tag, "dispose");
        // Only the first call disposes the writer; later calls return OK without touching it.
        if (!disposed.getAndSet(true)) {
            Result result = Result.ERROR;
            try {
                final Result disposeResult = writer.dispose();
                disposeResult.verify();
                result = disposeResult;
            } catch (Exception e) {
                reportError(8033, e);
            }
            return result;
        }
        return _r;
    }

    @Override
    public Result initialize(Context context) {
        checkNotDisposed();
        Logging.log(2, tag, "initialize");
        Result result = Result.ERROR;
        try {
            // Passes this component as the writer's listener, so onWriterReady and
            // onWriterFinished arrive here.
            final Result _r = writer.initialize(writerConfig, this);
            _r.verify();
            result = _r;
        } catch (Exception e) {
            reportError(8030, e);
        }
        return result;
    }

    @Override
    public void onWriterReady() {
        // The listener is read once into a local so it cannot become null between the check and
        // the call.
        StatusListener listener = statusListener;
        if (listener != null) {
            listener.onStatus(ModuleType.MEDIA_WRITER, 8020);
        }
    }

    @Override
    public void onWriterFinished(Exception e, boolean success) {
        // An exception always goes out as an error: 8034 if success is still true, 8035 if not.
        // Without an exception, the status is 8021 for success and 8022 otherwise; for example,
        // (null, false) sends status 8022.
        if (null != e) {
            reportError(success ? 8034 : 8035, e);
        } else {
            int status = success ? 8021 : 8022;

            StatusListener listener = statusListener;
            if (listener != null) {
                listener.onStatus(ModuleType.MEDIA_WRITER, status);
            }
        }
    }

    @Override
    public Result start() {
        checkNotDisposed();
        Logging.log(2, tag, "start");
        Result result = Result.ERROR;
        try {
            // Start and stop map to setRunning(true) and setRunning(false) on the writer.
            final Result _r = writer.setRunning(true);
            _r.verify();
            result = _r;
        } catch (Exception e) {
            reportError(8031, e);
        }
        return result;
    }

    @Override
    public Result stop() {
        checkNotDisposed();
        Logging.log(2, tag, "stop");
        Result result = Result.ERROR;
        try {
            final Result _r = writer.setRunning(false);
            _r.verify();
            result = _r;
        } catch (Exception e) {
            reportError(8032, e);
        }
        return result;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.MEDIA_WRITER;
    }
}
