/*
 * Typed lookups by string key plus a fetch taking force and activate flags; containsKey lets
 * callers check a key before reading it.
 */
package app.common.config;

import app.common.service.BillingEventListener;

/**
 * Remotely configured values.
 */
public interface RemoteConfigApi extends BillingEventListener {
    boolean containsKey(String key);

    boolean getBoolean(String key);

    long getLong(String key);

    String getString(String key);

    /**
     * callback may be null.
     */
    void fetchConfig(boolean force, boolean activate, Runnable callback);
}
