package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

import android.content.SharedPreferences;

/**
 * What the app remembers of the user's social accounts: the e-mail last used to sign in to Vimeo.
 * Changes are kept once update is called.
 */
public class SocialMediaInfo {

    private static final String KEY_VIMEO_LOGIN = "vimeo_login";

    private final SharedPreferences preferences;
    private String vimeoLogin;

    public SocialMediaInfo(SharedPreferences preferences) {
        this.preferences = preferences;
        this.vimeoLogin = preferences.getString(KEY_VIMEO_LOGIN, null);
    }

    /**
     * The Vimeo e-mail, or null when none is remembered.
     */
    public String getVimeoLogin() {
        return vimeoLogin;
    }

    public void setVimeoLogin(String vimeoLogin) {
        this.vimeoLogin = vimeoLogin;
    }

    /**
     * Forgets the Vimeo account, e.g. after the service refused it.
     */
    public void resetVimeo() {
        vimeoLogin = null;
    }

    /**
     * Saves the current values.
     */
    public void update() {
        preferences.edit().putString(KEY_VIMEO_LOGIN, vimeoLogin).apply();
    }
}
