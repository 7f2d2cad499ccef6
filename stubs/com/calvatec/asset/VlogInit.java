// Stand-in for the ad SDK (com.calvatec.asset): its start-up call. There is no ad network here, so
// initialising it sets nothing up.
package com.calvatec.asset;

import android.content.Context;

/**
 * The ad SDK's entry point, which SplashActivity calls once at start.
 */
public final class VlogInit {

    private VlogInit() {
    }

    /**
     * Would register the app with the ad network under apiKey; with no network there is nothing to
     * register with.
     */
    public static void init(Context context, String apiKey) {
    }
}
