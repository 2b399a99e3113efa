/*
 * Implements the remote config API on Firebase Remote Config and uses Firebase Messaging to learn
 * when values go stale. init subscribes to a push topic, installs local defaults and, once they
 * are set, triggers a forced fetch. A data message carrying the stale key sets a saved flag, and
 * the next fetchConfig sees it and bypasses the cache. Reads go straight to the shared
 * FirebaseRemoteConfig instance.
 */
package app.remote;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.common.config.RemoteConfigApi;
import app.util2.Logger2;
import app.util2.PrefsUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class RemoteConfigImpl
        implements RemoteConfigApi {
    @Override
    public boolean containsKey(String key) {
        boolean isConfigContained;

        Intrinsics.checkNotNullParameter(key, "key");
        isConfigContained = FirebaseRemoteConfig.getInstance().getAll().containsKey(key);
        return isConfigContained;
    }

    @Override
    public void fetchConfig(boolean force, boolean activate, Runnable callback) {
        // The default cache expiration is 43200 seconds, or 12 hours; forcing, or a saved stale
        // flag, lowers it to 0 so the fetch goes to the server.
        long cacheExpirationSeconds = 43200;
        boolean shouldFetch = force || PrefsUtil.getBoolean3("CONFIG_STATE", false);
        if (shouldFetch) {
            // The flag is cleared before fetching, so one stale message causes one uncached fetch,
            // even if that fetch then fails.
            PrefsUtil.putBoolean("CONFIG_STATE", Boolean.FALSE);
            cacheExpirationSeconds = 0;
        }
        FirebaseRemoteConfig.getInstance().fetch(cacheExpirationSeconds)
                .addOnCompleteListener(new ConfigFetchCallback(activate, callback));
    }

    @Override
    public boolean getBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    @Override
    public long getLong(String key) {
        long defaultValue;

        Intrinsics.checkNotNullParameter(key, "key");
        defaultValue = FirebaseRemoteConfig.getInstance().getLong(key);
        return defaultValue;
    }

    @Override
    public String getString(String key) {
        String defaultValue;

        Intrinsics.checkNotNullParameter(key, "key");
        defaultValue = FirebaseRemoteConfig.getInstance().getString(key);
        String value = defaultValue;
        Intrinsics.checkNotNullExpressionValue(value, "getInstance().getString(key)");
        return value;
    }

    public static final class ConfigStaleListener
            implements MessageListener {
        @Override
        public void onFinalized() {
        }

        @Override
        public void onInitialized() {
        }

        @Override
        public void onMessageReceived(RemoteMessage message) {
            // Only the presence of the key matters; its value is ignored.
            if (message != null && message.getData().containsKey("CONFIG_STATE")) {
                Logger2.infoAndReport("FbRemoteConfig", "on message receive config stale");
                PrefsUtil.putBoolean("CONFIG_STATE", Boolean.TRUE);
            }
        }

        @Override
        public void onNewToken(String token) {
            Intrinsics.checkNotNullParameter(token, "token");
        }
    }

    public static final void init(Map<String, String> localDefaults) {
        Intrinsics.checkNotNullParameter(localDefaults, "defaults");

        // The subscription result is only logged, and a failed subscription does not stop the
        // defaults from being set.
        FirebaseMessaging.getInstance().subscribeToTopic("PUSH_RC").addOnCompleteListener(TopicSubscriptionLogger.instance).addOnFailureListener(MessagingFailureLogger.instance);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Objects.requireNonNull(remoteConfig);
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, String> entry : localDefaults.entrySet()) {
            Object value = entry.getValue();
            // Byte arrays become strings using the platform default charset, other values use
            // toString, and a null value throws NullPointerException.
            if (value instanceof byte[]) {
                hashMap.put(entry.getKey(), new String((byte[]) value));
            } else {
                hashMap.put(entry.getKey(), value.toString());
            }
        }
        Task defaultsTask = remoteConfig.setDefaultsAsync(hashMap);
        // The fetch starts only after the defaults are in place, and it is forced and activated.
        defaultsTask.addOnCompleteListener(ConfigFetchTrigger.instance);
    }
}
