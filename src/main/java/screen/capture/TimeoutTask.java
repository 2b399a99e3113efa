package screen.capture;

import java.util.concurrent.TimeoutException;

/**
 * Fails a capture that is still running when it fires. A finished capture removes it first.
 */
public final class TimeoutTask implements Runnable {
    public final AsyncCaptureExecutor executor;
    public final CaptureExecutor.FrameCallback callback;

    public TimeoutTask(AsyncCaptureExecutor executor, CaptureExecutor.FrameCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (executor.state.get() == 1) {
            executor.finish();
            callback.onError(new TimeoutException("screenshot capture timeout"));
        }
    }
}
