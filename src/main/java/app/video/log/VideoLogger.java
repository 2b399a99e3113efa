/*
 * Maps four log levels onto Logger2 calls, passing the tag, message and any throwable along
 * unchanged; only warn writes directly through android.util.Log, and only when that level is
 * loggable.
 */
package app.video.log;

import android.util.Log;

import app.util2.Logger2;

public class VideoLogger {

    public void info(String s, String s2) {
        Logger2.debug(s, s2);
    }

    public void error(String s, String s2, Throwable t) {
        Logger2.reportError2(s, t, s2);
    }

    public void debug(String s, String s2) {
        Logger2.infoAndReport(s, s2);
    }

    public void warn(String tag, String s) {
        Object[] args = new Object[0];
        // 5 is Log.WARN
        if (Logger2.isLoggable(5)) {
            Log.w(tag, Logger2.format(s, args));
        }
    }
}
