package com.calvatec.base;

import com.calvatec.asset.interstitial.InterstitialManager;
import com.calvatec.asset.logging.LoggerHolder;

/**
 * Task that hands the URL on to the activity when the interstitial has not taken over.
 *
 */
class AppAdLoadTask implements Runnable {

    /**
     * Activity instance.
     */
    final AppActivity activity;

    /**
     * URL handed to {@link AppActivity#launchApp(String)}.
     */
    final String adUrl;

    /**
     * Constructor.
     *
     * @param activity     activity instance
     * @param adUrl        URL handed to the activity
     */
    AppAdLoadTask(final AppActivity activity, final String adUrl) {
        this.activity = activity;
        this.adUrl = adUrl;
    }

    /**
     * Decoded log message.
     */
    private static final String strings;

    static {
        final char[] chars = "".toCharArray();
        for (int j = 0; j < chars.length; j++) {
            final int mod = j % 7;
            final int key = mod == 0 ? 97 : mod == 1 ? 64 : mod == 2 ? 116 : mod == 3 ? 46
                    : mod == 4 ? 80 : mod == 5 ? 92 : 95;
            chars[j] = (char) (chars[j] ^ key);
        }
        strings = new String(chars).intern();
    }

    @Override
    public void run() {
        // Only proceed while neither flag is set yet.
        if (!AppActivity.isBackEnabled(activity) && !AppActivity.isLaunched(activity)) {
            InterstitialManager.dismiss(activity);
            activity.launchApp(adUrl);
            LoggerHolder.getLogger().log(strings);
        }
    }

}
