package screen.capture;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs captures on handler's thread. state is 1 while a capture runs and 0 otherwise.
 */
public class AsyncCaptureExecutor extends SyncCaptureExecutor {
    public final Handler handler;
    public final AtomicInteger state = new AtomicInteger();

    public AsyncCaptureExecutor(Handler handler) {
        this.handler = handler;
    }

    /**
     * Ends the running capture: drops its pending retry and timeout, frees the projection and
     * returns to state 0.
     */
    public final void finish() {
        handler.removeCallbacksAndMessages(null);
        release();
        state.set(0);
    }
}
