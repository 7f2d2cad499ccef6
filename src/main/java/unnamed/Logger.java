package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * The app's log. Messages are format strings whose arguments are filled in with String.format;
 * a message without arguments is written as it is. The many names are the ones the screens use:
 * each group below writes at one level.
 */
public final class Logger {

    private static final String TAG = "VlogStar";

    private Logger() {
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(Locale.US, message, args);
    }

    // Verbose

    public static void verbose(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void logVerbose(String message, Object... args) {
        verbose(message, args);
    }

    // Debug

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        d(message, args);
    }

    public static void debugFormat(String message, Object... args) {
        d(message, args);
    }

    public static void logDebug(String message, Object... args) {
        d(message, args);
    }

    // Info

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        i(message, args);
    }

    public static void log(String message, Object... args) {
        i(message, args);
    }

    public static void logInfo(String message, Object... args) {
        i(message, args);
    }

    public static void logFormat(String message, Object... args) {
        i(message, args);
    }

    /**
     * A user action or an opened page.
     */
    public static void logEvent(String event) {
        Log.i(TAG, "event: " + event);
    }

    // Warning

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void warning(Throwable error) {
        Log.w(TAG, error);
    }

    // Error

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void error(String message, Object... args) {
        e(message, args);
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void error(Throwable error) {
        e(error);
    }

    public static void log(Throwable error) {
        e(error);
    }

    public static void logError(Throwable error) {
        e(error);
    }

    /**
     * Logs the error and hands it to ErrorReporter as a non-fatal crash report.
     */
    public static void logException(Throwable error) {
        e(error);
        ErrorReporter.report(error);
    }

    public static void report(Throwable error) {
        logException(error);
    }
}
