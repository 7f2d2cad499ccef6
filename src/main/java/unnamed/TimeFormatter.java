package unnamed;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text for times and durations given in milliseconds, as the players, timers and trim captions
 * show them: minutes, seconds and tenths, e.g. 65400 ms reads "1:05.4".
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long millis) {
        long tenths = millis / 100;
        return String.format(Locale.US, "%d:%02d.%d", tenths / 600, tenths / 10 % 60, tenths % 10);
    }

    /**
     * A position on a trim timeline.
     */
    public static String formatTime(long millis) {
        return format(millis);
    }

    /**
     * A photo's display duration.
     */
    public static String formatDuration(long millis) {
        return format(millis);
    }

    /**
     * A date in the device's medium style, e.g. "Jan 5, 2024".
     */
    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
}
