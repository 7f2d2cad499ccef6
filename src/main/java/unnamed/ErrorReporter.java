package unnamed;

import android.util.Log;

/**
 * The crash-report channel: breadcrumbs that would go along with a crash report, and non-fatal
 * exceptions. The app has no crash service, so everything is written to the log under this
 * class's tag.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    /**
     * Adds a breadcrumb.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /**
     * Reports a caught exception that did not crash the app.
     */
    public static void report(Throwable error) {
        Log.e(TAG, "non-fatal: " + error, error);
    }
}
