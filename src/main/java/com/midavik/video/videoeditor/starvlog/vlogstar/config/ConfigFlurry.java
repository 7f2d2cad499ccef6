package com.midavik.video.videoeditor.starvlog.vlogstar.config;

/**
 * Settings of the app's analytics (Flurry).
 */
public final class ConfigFlurry {

    /**
     * Log tag of the ads and analytics messages.
     */
    public static final String TAG = "Flurry";

    private ConfigFlurry() {
    }
}
