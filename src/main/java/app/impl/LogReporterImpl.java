/*
 * Writes log lines to logcat, keeps the last MAX_LINES in memory, and forwards lines and
 * exceptions to Crashlytics and events to Analytics. Firebase readiness is checked on every call,
 * so anything reported before init or before Firebase starts reaches only logcat and the buffer;
 * events from that time are dropped. collectLogs needs init first, because it reads the cache
 * directory from application.
 */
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

import com.bravolia.module.kernel.provider.ShareProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * Sends log lines and errors to Crashlytics and events to Analytics once Firebase is initialized,
 * and keeps the last lines in memory for the feedback mail, which gets them as a log file.
 */
public class LogReporterImpl implements DiagnosticInfo {
    public static final String TAG = "LogReporter";
    public static final int MAX_LINES = 50;

    /**
     * Null until init; isFirebaseReady treats null as not ready.
     */
    public Application application;
    /**
     * ArrayDeque is not thread-safe, so every access goes through the synchronized keepLine and
     * collectInfo.
     */
    public final ArrayDeque<String> recentLines = new ArrayDeque<>();

    @Override
    public void init(Application application) {
        this.application = application;
    }

    public boolean isFirebaseReady() {
        // getApps is empty until a FirebaseApp has been initialized.
        return application != null && !FirebaseApp.getApps(application).isEmpty();
    }

    public synchronized void keepLine(String line) {
        // With 50 lines kept, adding a 51st removes the oldest first, so the size stays at 50.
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
        // Only the message is kept in memory; the stack trace goes only to logcat and Crashlytics.
        keepLine(message);
        if (isFirebaseReady()) {
            FirebaseCrashlytics.getInstance().log(message);
            // The message is logged first so that it sits in the Crashlytics log next to the
            // recorded exception.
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
        // For the lines "a" and "b" this gives "Log:\na\nb".
        return "Log:\n" + TextUtils.join("\n", recentLines);
    }

    @Override
    public Uri collectLogs() {
        // The kept lines are written to a file in the cache, shared through AppShareProvider.
        File file = new File(application.getCacheDir(), "feedback_log.txt");
        // The same file name is reused, so each call overwrites the previous log file, and the
        // stream is closed after the write.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(collectInfo().getBytes(StandardCharsets.UTF_8));
            return ShareProvider.getShareUri(file);
        } catch (Exception e) {
            Log.e(TAG, "collect logs", e);
            // Any failure, including one from getShareUri, returns null instead of a uri.
            return null;
        }
    }
}
