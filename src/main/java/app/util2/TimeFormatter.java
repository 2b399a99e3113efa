/*
 * Formats millisecond durations as minutes and seconds, with hours shown only when nonzero and an
 * optional tenths digit; it also holds a shared timestamp pattern for file names.
 */
package app.util2;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatter {

    public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

    public static String formatDuration(long milli, boolean showMilli) {
        int second = (int) (milli / 1000);
        // Anything under one second returns zeros here, so 900 ms shows 00:00.0 rather than its
        // tenths digit.
        if (second == 0) {
            return (showMilli) ? "00:00.0" : "00:00";
        }
        // Example: 3,723,456 ms gives 3723 seconds, split into hour 1, minute 2, second 3 and
        // tenths 4.
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        second = second % 60;
        // Only the tenths digit is kept; a remainder of 456 ms gives 4.
        int milliseconds = (int) (milli % 1000 / 100);
        StringBuilder stringBuilder = new StringBuilder();
        String hourString = "";
        if (hour > 0) {
            hourString = (hour < 10) ? AppUtils.concatIntBetween("0", hour, ":") : hour + ":";
        }
        stringBuilder.append(hourString);
        Object minuteObj = (minute < 10) ? AppUtils.concatIntSuffix("0", minute) : minute;
        stringBuilder.append(minuteObj);
        stringBuilder.append(":");
        Object secondObj = (second < 10) ? AppUtils.concatIntSuffix("0", second) : second;
        stringBuilder.append(secondObj);
        if (showMilli) {
            stringBuilder.append(".");
            stringBuilder.append(milliseconds);
        }

        return stringBuilder.toString();
    }
}
