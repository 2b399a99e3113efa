/*
 * Completion handler for Remote Config tasks that optionally activates the fetched values and then
 * runs a callback. When activate is set, it attaches a copy of itself with activate false to the
 * activation task, so the callback runs once, after activation completes, whether fetch and
 * activation succeeded or failed.
 */
package app.remote;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigFetchCallback
        implements OnCompleteListener {
    public final boolean activate;
    public final Runnable callback;

    public ConfigFetchCallback(boolean activate, Runnable callback) {
        this.activate = activate;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task it) {
        // When activate is set, activates the fetched config before the callback runs.
        boolean activate = this.activate;
        Runnable callback = this.callback;
        Intrinsics.checkNotNullParameter(it, "it");

        try {
            if (activate) {
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                // the callback runs once activation has completed
                remoteConfig.activate().addOnCompleteListener(new ConfigFetchCallback(false, callback));
                return;
            }
            if (callback != null) {
                callback.run();
            }
        } catch (Throwable ignore) {
        }
    }
}
