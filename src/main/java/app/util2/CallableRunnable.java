/*
 * Adapts a Callable into a Runnable that stores the call's result, or the Exception it throws,
 * into caller-supplied holders and then counts down a latch, so a thread waiting on that latch can
 * read one of the two holders afterwards.
 */
package app.util2;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class CallableRunnable implements Runnable {
    public final ResultHolder resultHolder;
    public final Callable callable;
    public final ResultHolder errorHolder;
    public final CountDownLatch latch;

    public CallableRunnable(ResultHolder resultHolder, Callable callable, ResultHolder errorHolder, CountDownLatch latch) {
        this.resultHolder = resultHolder;
        this.callable = callable;
        this.errorHolder = errorHolder;
        this.latch = latch;
    }

    @Override
    public final void run() {
        ResultHolder resultHolder = this.resultHolder;
        Callable callable = this.callable;
        ResultHolder errorHolder = this.errorHolder;
        CountDownLatch latch = this.latch;
        try {
            resultHolder.value = callable.call();
        } catch (Exception exception) {
            errorHolder.value = exception;
        }

        // Reached after either the result or the exception has been stored, so a waiting thread is
        // released in both cases.
        latch.countDown();
    }
}
