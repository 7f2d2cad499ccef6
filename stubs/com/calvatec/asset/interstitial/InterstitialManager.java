// Stand-in for the ad SDK (com.calvatec.asset): shows full-screen (interstitial) ads. There is no ad
// network here: no ad ever loads, so a request is answered with onAdFailed at once and the caller
// goes on (com.calvatec.base then opens its link or closes the activity).
package com.calvatec.asset.interstitial;

import android.app.Activity;

/**
 * Shows and dismisses the interstitial ad of an activity.
 */
public final class InterstitialManager {

    private InterstitialManager() {
    }

    /**
     * Asks for an ad on the activity. None can be had, so the callback is told at once that it
     * failed, with the given url.
     */
    public static void show(Activity activity, String adUrl, InterstitialCallback callback) {
        callback.onAdFailed(adUrl);
    }

    /**
     * Drops the activity's pending or showing ad; there never is one here.
     */
    public static void dismiss(Activity activity) {
    }
}
