/*
 * Shared failure listener that logs the exception from a failed messaging task; it is used for the
 * push topic subscription during remote config setup.
 */
package app.remote;

import app.util2.Logger2;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class MessagingFailureLogger
        implements OnFailureListener {
    public static final MessagingFailureLogger instance = new MessagingFailureLogger();

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");

        Logger2.error("messaging failed: %s", exception);
    }
}
