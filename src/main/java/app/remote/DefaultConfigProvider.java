package app.remote;

import app.common.service.BillingEventListener;

import java.util.Map;

/**
 * Implement this interface if this module want to propagate default value
 */
public interface DefaultConfigProvider
        extends BillingEventListener {
    /**
     * Returns this module's default config values, keyed by config name.
     */
    Map<String, String> getDefaultConfigs();
}
