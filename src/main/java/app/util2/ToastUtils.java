package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.common.component.AppComponent;
import app.service.ServiceLocator;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Toasts, and helpers that run work on a Handler's thread.
 */
public class ToastUtils {

    /**
     * Shows a short toast from any thread.
     */
    public static void show(final int resId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ServiceLocator.get(AppComponent.class).getApplicationContext(), resId,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a short toast from any thread.
     */
    public static void show(final String text) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                makeToast(text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must be called on the main thread; the caller shows the toast.
     */
    public static Toast makeToast(String text, int duration) {
        return Toast.makeText(ServiceLocator.get(AppComponent.class).getApplicationContext(), text, duration);
    }

    /**
     * Throws IllegalStateException when not called on the main thread.
     */
    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /**
     * Runs task at once when already on the handler's thread. Otherwise posts it, and with wait
     * blocks until it has run.
     */
    public static void runOnHandler(Handler handler, Runnable task, boolean wait) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else if (wait) {
            invokeOnHandler(handler, task);
        } else {
            handler.post(task);
        }
    }

    public static void postOnHandler(Handler handler, Runnable task) {
        handler.post(task);
    }

    /**
     * Runs task on the handler's thread and waits for it, uninterruptibly.
     */
    public static void invokeOnHandler(Handler handler, final Runnable task) {
        invokeOnHandler(handler, new Callable<Void>() {
            @Override
            public Void call() {
                task.run();
                return null;
            }
        });
    }

    /**
     * Runs callable on the handler's thread, waits for it uninterruptibly and returns its result.
     * An exception it throws is rethrown here, wrapped in a RuntimeException.
     */
    public static <V> V invokeOnHandler(Handler handler, final Callable<V> callable) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        final Object[] result = new Object[1];
        final Exception[] error = new Exception[1];
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = callable.call();
                } catch (Exception e) {
                    error[0] = e;
                }
                latch.countDown();
            }
        });
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        @SuppressWarnings("unchecked")
        V value = (V) result[0];
        return value;
    }

    /**
     * Waits up to timeoutMs for thread to end, ignoring interrupts (which are restored after).
     * Returns whether it ended.
     */
    public static boolean joinUninterruptibly(Thread thread, long timeoutMs) {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        boolean interrupted = false;
        long remaining = timeoutMs;
        while (remaining > 0) {
            try {
                thread.join(remaining);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
                remaining = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return !thread.isAlive();
    }
}
