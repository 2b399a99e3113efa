package app.impl;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.service.DiagnosticInfo;

import java.util.ArrayDeque;

/**
 * Sends log lines and errors to Crashlytics and events to Analytics once Firebase is initialized,
 * and keeps the last lines in memory for the feedback mail. No log file is kept.
 */
public class LogReporterImpl implements DiagnosticInfo {
    public static final String TAG = "LogReporter";
    public static final int MAX_LINES = 50;

    public Application application;
    public final ArrayDeque<String> recentLines = new ArrayDeque<>();

    @Override
    public void init(Application application) {
        this.application = application;
    }

    public boolean isFirebaseReady() {
        return application != null && !FirebaseApp.getApps(application).isEmpty();
    }

    public synchronized void keepLine(String line) {
        if (recentLines.size() >= MAX_LINES) {
            recentLines.removeFirst();
        }
        recentLines.addLast(line);
    }

    @Override
    public void reportLog(String message) {
        Log.i(TAG, message);
        keepLine(message);
        if (isFirebaseReady()) {
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    @Override
    public void reportError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
        keepLine(message);
        if (isFirebaseReady()) {
            FirebaseCrashlytics.getInstance().log(message);
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    @Override
    public void reportEvent(String event, Bundle params) {
        if (isFirebaseReady()) {
            FirebaseAnalytics.getInstance(application).logEvent(event, params);
        }
    }

    @Override
    public synchronized String collectInfo() {
        return "Log:\n" + TextUtils.join("\n", recentLines);
    }

    @Override
    public Uri collectLogs() {
        return null;
    }
}
