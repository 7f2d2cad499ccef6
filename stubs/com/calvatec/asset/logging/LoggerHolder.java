// Stand-in for the ad SDK (com.calvatec.asset): its log. Messages go to Android's log under the tag
// "AdSdk".
package com.calvatec.asset.logging;

import android.util.Log;

/**
 * Holds the ad SDK's logger.
 */
public final class LoggerHolder {

    /**
     * A counter the SDK keeps for its own use; nothing here changes it, so it stays 0.
     */
    public static int counter;

    private static final Logger LOGGER = new Logger();

    private LoggerHolder() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Writes the SDK's messages to Android's log.
     */
    public static final class Logger {

        public void log(String message) {
            Log.d("AdSdk", message);
        }
    }
}
