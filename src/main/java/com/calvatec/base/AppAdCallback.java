package com.calvatec.base;

import com.calvatec.asset.interstitial.InterstitialCallback;
import com.calvatec.asset.logging.LoggerHolder;

/**
 * Interstitial ad listener that hands the URL on to the activity once the ad is done.
 *
 */
class AppAdCallback implements InterstitialCallback {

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
    AppAdCallback(final AppActivity activity, final String adUrl) {
        this.activity = activity;
        this.adUrl = adUrl;
    }

    /**
     * Decoded log messages.
     */
    private static final String[] strings;

    static {
        final String[] decoded = new String[3];
        final String packed = "";
        final int total = packed.length();
        int segmentLength = '\n';
        int end = -1;
        int index = 0;
        while (true) {
            final int start = end + 1;
            end = segmentLength + start;
            final char[] chars = packed.substring(start, end).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                final int mod = j % 7;
                final int key = mod == 0 ? 121 : mod == 1 ? 56 : mod == 2 ? 28 : mod == 3 ? 25
                        : mod == 4 ? 68 : mod == 5 ? 41 : 17;
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[index++] = new String(chars).intern();
            if (end >= total) {
                break;
            }
            segmentLength = packed.charAt(end);
        }
        strings = decoded;
    }

    /*
     * Called when the ad is closed.
     */
    @Override
    public void onAdClosed() {
        LoggerHolder.getLogger().log(strings[1]);
        activity.launchApp(adUrl);
    }

    /*
     * Called when the ad fails.
     */
    @Override
    public void onAdFailed(final String url) {
        LoggerHolder.getLogger().log(strings[2]);

        boolean stopped = AppActivity.debugMode;
        AppActivity.setBackEnabled(activity, false);
        activity.launchApp(adUrl);

        if (LoggerHolder.counter != 0) {
            AppActivity.debugMode = !stopped;
        }
    }

    /*
     * Called when the ad is shown.
     */
    @Override
    public void onAdShown() {
        LoggerHolder.getLogger().log(strings[0]);

        AppActivity.setBackEnabled(activity, true);
    }

}
