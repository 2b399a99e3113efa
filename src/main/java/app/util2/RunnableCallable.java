/*
 * Wraps a Runnable as a Callable that runs it on the calling thread and returns null, for APIs
 * that expect a Callable.
 */
package app.util2;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {
    public final Runnable runnable;

    public RunnableCallable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final Object call() {
        runnable.run();
        return null;
    }
}
