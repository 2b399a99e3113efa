/*
 * Static logging facade. Each method checks isLoggable against the shared level, formats the
 * message and writes it to android.util.Log. The reporting variants also send a tagged copy to
 * DiagnosticInfo through ServiceLocator, whatever the level.
 */
package app.util2;

import android.util.Log;

import app.service.ServiceLocator;
import app.service.DiagnosticInfo;
import app.util.AppUtils;

public class Logger2 {

    /**
     * With the default MAX_VALUE no priority exceeds the level, so local output stays off until
     * the level is lowered; e.g. level 3 (Log.DEBUG) lets INFO and higher through.
     */
    public static int level = Integer.MAX_VALUE;

    public static boolean isLoggable(int priority) {
        return (priority > level);
    }

    /**
     * String.format runs only when arguments are given, so a message without arguments may contain
     * literal percent signs.
     */
    public static String format(String reportString, Object... formatArgs) {
        if (formatArgs != null && formatArgs.length != 0) {
            return String.format(reportString, formatArgs);
        } else {
            return reportString;
        }
    }

    public static void debug(String tag, String message, Object... formatArgs) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, format(message, formatArgs));
        }
    }

    public static void error(String message, Object... formatArgs) {
        if (isLoggable(Log.ERROR)) {
            Log.e("XLogger", format(message, formatArgs), null);
        }
    }

    /**
     * The tagged form with a throwable is reported, as reportError2 does.
     */
    public static void error(String tag, Throwable throwable, String message, Object... formatArgs) {
        reportError2(tag, throwable, message, formatArgs);
    }

    public static void errorWithThrowable(final Throwable throwable, String message, Object... formatArgs) {
        if (isLoggable(Log.ERROR)) {
            Log.e("XLogger", format(message, formatArgs), throwable);
        }
    }

    public static void reportError2(String tag, final Throwable throwable, String message, Object... formatArgs) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, format(message, formatArgs), throwable);
        }
        // Built even when local output is off, with the tag in brackets ahead of the message, e.g.
        // tag Net gives [Net]message; the arguments are applied to the whole string.
        String reportString = format("[" + tag + "]" + message, formatArgs);
        if (throwable != null) {
            // With a throwable, its stack trace is appended to the report text and the throwable
            // is passed along as an error; without one, the text goes out as a plain log.
            ServiceLocator.get(DiagnosticInfo.class).reportError(AppUtils.newBuilderWithStrings(reportString, " : ").append(Log.getStackTraceString(throwable)).toString(), throwable);
        } else {
            ServiceLocator.get(DiagnosticInfo.class).reportLog(reportString);
        }
    }

    public static void info(String tag, String message, Object... formatArgs) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, format(message, formatArgs));
        }
    }

    public static void infoAndReport(String tag, String message, Object... formatArgs) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, format(message, formatArgs));
        }
        String reportString = format("[" + tag + "]" + message, formatArgs);
        ServiceLocator.get(DiagnosticInfo.class).reportLog(reportString);
    }
}
