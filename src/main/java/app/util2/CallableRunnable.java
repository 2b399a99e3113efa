package app.util2;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Runs the callable, stores either its value or its Exception in the holders, then releases a
 * thread waiting on the latch.
 */
public final class CallableRunnable implements Runnable {
    public final ResultHolder resultHolder;
    public final Callable callable;
    public final NonEmptyNameFilter errorHolder;
    public final CountDownLatch latch;

    public CallableRunnable(ResultHolder resultHolder, Callable callable, NonEmptyNameFilter errorHolder, CountDownLatch latch) {
        this.resultHolder = resultHolder;
        this.callable = callable;
        this.errorHolder = errorHolder;
        this.latch = latch;
    }

    @Override
    public final void run() {
        ResultHolder resultHolder = this.resultHolder;
        Callable callable = this.callable;
        NonEmptyNameFilter errorHolder = this.errorHolder;
        CountDownLatch latch = this.latch;
        try {
            resultHolder.value = callable.call();
        } catch (Exception exception) {
            errorHolder.INSTANCE = exception;
        }

        // Counted down after either outcome. A thread returning from await() sees whichever holder
        // was set.
        latch.countDown();
    }
}
