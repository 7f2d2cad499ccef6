package unnamed;

/**
 * The log calls of the tilt-shift screen; they go to Logger.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void log(String message) {
        Logger.debug(message);
    }

    public static void logEvent(String event) {
        Logger.logEvent(event);
    }

    public static void logException(Throwable error) {
        Logger.logException(error);
    }

    /**
     * Records that a page was opened.
     */
    public static void logScreen(String screen) {
        Logger.logEvent("Open " + screen);
    }
}
