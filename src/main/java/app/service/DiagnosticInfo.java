package app.service;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import app.common.service.BillingEventListener;

/**
 * Log, error and event reporting, and the diagnostics attached to feedback.
 */
public interface DiagnosticInfo extends BillingEventListener {
    void init(Application application);

    void reportLog(String message);

    void reportError(String message, Throwable throwable);

    void reportEvent(String event, Bundle params);

    String collectInfo();

    /**
     * The collected log file, or null.
     */
    Uri collectLogs();
}
