/*
 * Log listener that forwards messages of WARN priority or higher to a DiagnosticInfo reporter with
 * a fixed prefix, and drops lower priorities.
 */
package app.util2;

import android.util.Log;

import app.service.ServiceLocator;
import app.service.DiagnosticInfo;
import app.util.AppUtils;

public final class LogForwarder implements ServiceLocator.LogListener {
    public final DiagnosticInfo reporter;

    public LogForwarder(DiagnosticInfo diagnosticInfo) {
        reporter = diagnosticInfo;
    }

    @Override
    public final void onLog(final int priority, String message) {
        final DiagnosticInfo reporter = this.reporter;
        if (priority >= Log.WARN) {
            // An empty argument array makes format return the text unchanged, so percent signs in
            // the message are never parsed.
            reporter.reportLog(Logger2.format(AppUtils.concatStrings("CCProxy -> ", message), new Object[0]));
        }
    }
}
