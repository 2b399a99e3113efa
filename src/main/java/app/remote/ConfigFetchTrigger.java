/*
 * Shared listener that, once a task completes in any way, asks the remote config service for a
 * forced fetch with activation and no callback.
 */
package app.remote;

import app.common.config.RemoteConfigApi;
import app.service.ServiceLocator;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigFetchTrigger
        implements OnCompleteListener {
    public static final ConfigFetchTrigger instance = new ConfigFetchTrigger();

    @Override
    public final void onComplete(Task it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ServiceLocator.get(RemoteConfigApi.class).fetchConfig(true, true, null);
    }
}
