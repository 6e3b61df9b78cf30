/*
 * Converts milliseconds with integer division, dropping the sub-second remainder. For example
 * 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, so "1:02:05".
 */
package app.util;

import java.util.Locale;

/** Formats a media position in milliseconds as "m:ss", or "h:mm:ss" from one hour on. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }
}
