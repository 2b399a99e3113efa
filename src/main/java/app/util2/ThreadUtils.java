/*
 * Thread helpers. runOnMainThread runs a task at once on the main looper thread and otherwise
 * posts it to a main-looper Handler. runInBackground hands tasks to one lazily built thread pool
 * shared by the whole process.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import app.util.AppUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is cpuCount minus one, kept between 2 and 4; e.g. 8 CPUs give 4 core threads and a
     * maximum of 17, while 2 CPUs give 2 and 5.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public static final int maxPoolSize = cpuCount * 2 + 1;

    /**
     * volatile for the double-checked lazy creation in runInBackground.
     */
    public static volatile Executor backgroundExecutor;

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            // On the main thread the task runs synchronously, so its effects are visible when the
            // call returns; from any other thread it runs later.
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        if (backgroundExecutor == null) {
            synchronized (ThreadUtils.class) {
                if (backgroundExecutor == null) {
                    // Threads beyond the core size start only after the 128-slot queue is full;
                    // with the queue full and maxPoolSize threads busy, execute throws
                    // RejectedExecutionException under the default handler. Idle threads above the
                    // core size end after 30 seconds.
                    backgroundExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                            30, TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>(128),
                            new ThreadFactory() {
                                public final AtomicInteger threadCounter = new AtomicInteger(1);

                                @Override public Thread newThread(Runnable runnable) {
                                    // Threads are numbered from 1 in the order they are created.
                                    return new Thread(runnable, AppUtils.newBuilderWith("KNThread #").append(threadCounter.getAndIncrement()).toString());
                                }
                            });
                }
            }
        }

        backgroundExecutor.execute(runnable);
    }
}
