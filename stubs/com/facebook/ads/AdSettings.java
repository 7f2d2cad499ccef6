// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): its ad settings. There is no
// ad network here, so marking a test device changes nothing.
package com.facebook.ads;

/**
 * Settings of the ad network.
 */
public final class AdSettings {

    private AdSettings() {
    }

    /**
     * Would have the network serve test ads to the device with this id.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
