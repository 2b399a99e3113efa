/*
 * Shared completion listener that logs whether the push topic subscription succeeded, under the
 * XLogger tag at info level. Failed and cancelled tasks both log false rather than an error.
 */
package app.remote;

import app.util2.Logger2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class TopicSubscriptionLogger
        implements OnCompleteListener {
    public static final TopicSubscriptionLogger instance = new TopicSubscriptionLogger();

    @Override
    public final void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");

        // Logs the boolean from task.isSuccessful(), e.g. "sub topic true".
        String format = String.format("sub topic %s", Arrays.copyOf(new Object[]{Boolean.valueOf(task.isSuccessful())}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        Logger2.info("XLogger", format);
    }
}
