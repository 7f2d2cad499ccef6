package com.calvatec.base;

import com.calvatec.asset.interstitial.InterstitialManager;
import com.calvatec.asset.logging.LoggerHolder;

/**
 * Task that closes the activity when the interstitial has not taken over.
 *
 */
class AppAdLoadTaskFallback implements Runnable {

    /**
     * Activity instance.
     */
    final AppActivity activity;

    /**
     * Constructor.
     *
     * @param activity     activity instance
     */
    AppAdLoadTaskFallback(final AppActivity activity) {
        this.activity = activity;
    }

    /**
     * Decoded log message.
     */
    private static final String strings;

    static {
        final char[] chars = "".toCharArray();
        for (int j = 0; j < chars.length; j++) {
            final int mod = j % 7;
            final int key = mod == 0 ? 126 : mod == 1 ? 68 : mod == 2 ? 69 : mod == 3 ? 3
                    : mod == 4 ? 47 : mod == 5 ? 118 : 34;
            chars[j] = (char) (chars[j] ^ key);
        }
        strings = new String(chars).intern();
    }

    @Override
    public void run() {
        // Only proceed while neither flag is set yet.
        if (!AppActivity.isBackEnabled(activity) && !AppActivity.isLaunched(activity)) {
            InterstitialManager.dismiss(activity);
            AppActivity.closeFromTask(activity);
            LoggerHolder.getLogger().log(strings);
        }
    }

}
