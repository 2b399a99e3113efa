package app.remote;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import app.common.config.RemoteConfigApi;
import app.common.util.Logger2;
import app.util2.PrefsUtil;

import e.i.d.x.o;
import e.i.d.x.q0;
import e.i.d.z.o.k;
import e.i.d.z.o.l;
import e.i.d.z.o.m;
import e.i.d.z.o.p;

import g.p.c.j_2;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigImpl
        implements RemoteConfigApi {
    @Override
    public boolean containsKey(String key) {
        boolean isConfigContained;

        j_2.e(key, "key");
        m settings = e.i.d.z.i_2.a().g;
        Objects.requireNonNull(settings);
        HashSet hashSet = new HashSet();
        hashSet.addAll(m.c(settings.e_4));
        hashSet.addAll(m.c(settings.f));
        HashMap hashMap = new HashMap();
        Iterator iterator = hashSet.iterator();
        while (iterator.hasNext()) {
            String key4 = (String) iterator.next();
            // The first source takes precedence; only values taken from it go through settings.a.
            String value = m.e(settings.e_4, key4);
            if (value != null) {
                settings.a(key4, m.b(settings.e_4));
                p fBValue = new p(value, 2);
                hashMap.put(key4, fBValue);
                continue;
            }
            String value2 = m.e(settings.f, key4);
            if (value2 != null) {
                p fBValue = new p(value2, 1);
                hashMap.put(key4, fBValue);
                continue;
            }
            m.f(key4, "FirebaseRemoteConfigValue");
            p fBValue = new p("", 0);
            hashMap.put(key4, fBValue);
        }
        isConfigContained = hashMap.containsKey(key);
        return isConfigContained;
    }

    @Override
    public void fetchConfig(boolean force, boolean activate, Runnable callback) {
        // 43200 seconds is 12 hours. A forced call or a set CONFIG_STATE flag uses 0 instead.
        long cacheExpirationSeconds = 43200;
        boolean shouldFetch = force || PrefsUtil.getBoolean("CONFIG_STATE", false);
        if (shouldFetch) {
            // The flag is cleared before fetching, even if the fetch fails, so one stale notice
            // causes one zero-age fetch.
            PrefsUtil.putBoolean("CONFIG_STATE", Boolean.FALSE);
            cacheExpirationSeconds = 0;
        }
        l fetchHandler = e.i.d.z.i_2.a().f;
        fetchHandler.f.b().k(fetchHandler.d, new e.i.d.z.o.d_2(fetchHandler, cacheExpirationSeconds))
                .r(e.i.d.z.a.a_4).b(new ConfigFetchCallback(activate, callback));
    }

    @Override
    public boolean getBoolean(String key) {
        j_2.e(key, "key");
        m settings = e.i.d.z.i_2.a().g;

        String value = m.e(settings.e_4, key);
        if (value != null) {
            if (m.a.matcher(value).matches()) {
                settings.a(key, m.b(settings.e_4));
                return true;
            }
            if (m.b.matcher(value).matches()) {
                settings.a(key, m.b(settings.e_4));
                return false;
            }
        }

        String value2 = m.e(settings.f, key);
        if (value2 != null) {
            if (m.a.matcher(value2).matches()) {
                return true;
            }
            if (m.b.matcher(value2).matches()) {
                return false;
            }
        }

        m.f(key, "Boolean");
        return false;
    }

    @Override
    public long getLong(String key) {
        long defaultValue;

        j_2.e(key, "key");
        m settings = e.i.d.z.i_2.a().g;
        Long firebaseValue = m.d(settings.e_4, key);
        if (firebaseValue != null) {
            settings.a(key, m.b(settings.e_4));
            defaultValue = firebaseValue.longValue();
        } else {
            Long defaultValue2 = m.d(settings.f, key);
            if (defaultValue2 != null) {
                defaultValue = defaultValue2.longValue();
            } else {
                m.f(key, "Long");
                defaultValue = 0L;
            }
        }
        return defaultValue;
    }

    @Override
    public String getString(String key) {
        String defaultValue;

        j_2.e(key, "key");
        m settings = e.i.d.z.i_2.a().g;
        String firebaseValue = m.e(settings.e_4, key);
        if (firebaseValue != null) {
            defaultValue = firebaseValue;
            settings.a(key, m.b(settings.e_4));
        } else {
            String defaultValue2 = m.e(settings.f, key);
            if (defaultValue2 != null) {
                defaultValue = defaultValue2;
            } else {
                m.f(key, "String");
                defaultValue = "";
            }
        }
        String value = defaultValue;
        j_2.d(value, "getInstance().getString(key)");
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

        /**
         * A message carrying CONFIG_STATE sets the flag, so the next fetchConfig uses a zero cache
         * age.
         */
        @Override
        public void onMessageReceived(q0 message) {
            if (message != null && message.g().containsKey("CONFIG_STATE")) {
                Logger2.infoAndReport("FbRemoteConfig", "on message receive config stale");
                PrefsUtil.putBoolean("CONFIG_STATE", Boolean.TRUE);
            }
        }

        @Override
        public void onNewToken(String token) {
            j_2.e(token, "token");
        }
    }

    /**
     * Subscribes to the PUSH_RC topic and logs the outcome, then stores the local defaults and
     * chains a forced fetch after them.
     */
    public static final void init(Map<String, String> localDefaults) {
        j_2.e(localDefaults, "defaults");

        FirebaseMessaging.c().o.r(new o("PUSH_RC")).b(TopicSubscriptionLogger.instance).d(MessagingFailureLogger.instance);

        e.i.d.z.i_2 remoteConfig = e.i.d.z.i_2.a();
        Objects.requireNonNull(remoteConfig);
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, String> entry : localDefaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                hashMap.put(entry.getKey(), new String((byte[]) value));
            } else {
                // Every value is stored as its string form; a null value throws
                // NullPointerException here.
                hashMap.put(entry.getKey(), value.toString());
            }
        }
        e.i.b.d.m.i_2 defaultsTask = null;
        try {
            Date date_1 = k.a;
            k cachedDefaultConfig = new k(new JSONObject(hashMap), date_1, new JSONArray(), new JSONObject());

            defaultsTask = remoteConfig.e_4.c(cachedDefaultConfig).r(e.i.d.z.b_2.a_4);
        } catch (JSONException e) {
            // On a JSON error the defaults are skipped and logged, and the fetch trigger is
            // attached to the substitute task.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            defaultsTask = e.i.b.d.d.a.D(null);
        }
        defaultsTask.b(ConfigFetchTrigger.instance);
    }
}
