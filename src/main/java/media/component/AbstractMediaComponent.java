/*
 * Shared base for the media components: an atomic disposed flag blocks use after dispose, and
 * reportError wraps a failure in a ModuleException carrying this component's module type before
 * handing it to the error listener.
 */
package media.component;

import media.surface.ModuleException;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractMediaComponent implements MediaComponent {
    public final AtomicBoolean disposed = new AtomicBoolean();
    public ErrorListener errorListener;
    public StatusListener statusListener;

    public void checkNotDisposed() {
        if (disposed.get()) {
            throw new RuntimeException("has disposed.");
        }
    }

    public void reportError(int code, Exception exception) {
        ErrorListener listener = this.errorListener;
        if (listener != null) {
            listener.onError(code, new ModuleException(getModuleType(), exception));
        }
    }
}
