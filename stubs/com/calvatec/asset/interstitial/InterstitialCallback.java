// Stand-in for the ad SDK (com.calvatec.asset): the listener of a full-screen (interstitial) ad.
// InterstitialManager here never has an ad, so it only ever reports onAdFailed.
package com.calvatec.asset.interstitial;

/**
 * Told what became of an interstitial ad that was asked for.
 */
public interface InterstitialCallback {

    /**
     * The ad was closed by the user.
     */
    void onAdClosed();

    /**
     * No ad could be shown; url is the link the ad was asked for with.
     */
    void onAdFailed(String url);

    /**
     * The ad is on screen.
     */
    void onAdShown();
}
