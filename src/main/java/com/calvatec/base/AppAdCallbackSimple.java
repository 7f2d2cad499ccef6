/*
 * Listener for interstitial events: each event logs one entry of a static message table, and a
 * closed or failed ad ends the activity through AppActivity.closeFromTask. onAdShown raises the
 * activity's back-enabled flag so the AppAdLoadTask runnables, which need that flag and the
 * launched flag both off, skip their own dismiss work. onAdFailed lowers the flag before closing.
 */
package com.calvatec.base;

import com.calvatec.asset.interstitial.InterstitialCallback;
import com.calvatec.asset.logging.LoggerHolder;

/**
 * Interstitial ad listener that closes the activity once the ad is done.
 *
 */
class AppAdCallbackSimple implements InterstitialCallback {

    /**
     * Activity instance.
     */
    final AppActivity activity;

    /**
     * Constructor.
     *
     * @param activity     activity instance
     */
    AppAdCallbackSimple(final AppActivity activity) {
        this.activity = activity;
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
        // Each pass takes the segment from start to end. start sits just past the previous
        // separator char, whose value sets the length, which is 10 for the first segment. With a
        // separator of 5 at index 10, the second segment is 11..16.
        while (true) {
            final int start = end + 1;
            end = segmentLength + start;
            final char[] chars = packed.substring(start, end).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                final int mod = j % 7;
                // The XOR key repeats every 7 positions; for example, j = 8 has mod 1 and uses 85.
                final int key = mod == 0 ? 54 : mod == 1 ? 85 : mod == 2 ? 40 : mod == 3 ? 50
                        : mod == 4 ? 62 : mod == 5 ? 33 : 18;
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
        AppActivity.closeFromTask(activity);
    }

    /*
     * Called when the ad fails.
     */
    @Override
    public void onAdFailed(final String adUrl) {
        LoggerHolder.getLogger().log(strings[2]);

        AppActivity.setBackEnabled(activity, false);
        AppActivity.closeFromTask(activity);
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
