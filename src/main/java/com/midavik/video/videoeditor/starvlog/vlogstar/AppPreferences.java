package com.midavik.video.videoeditor.starvlog.vlogstar;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.ToolbarItem;

/**
 * The user's settings and one-time flags, kept in the SharedPreferences file "user_configs"; that
 * is the file UserInfoBackupAgent backs up, so they survive a reinstall.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "user_configs";

    private static final String KEY_FIRST_CLIP_ADDED = "first_clip_added";
    private static final String KEY_SAVE_TO_GALLERY = "save_to_gallery";
    private static final String KEY_RATE_FOR_WATERMARK = "rate_for_watermark";
    private static final String KEY_CAMERA_EVENT_PENDING = "camera_event_pending";
    private static final String KEY_USE_RECORDING_CACHE = "use_recording_cache";
    private static final String KEY_COPY_RECORDINGS = "copy_recordings";
    private static final String KEY_GIF_INTRO_SHOWN = "gif_intro_shown";
    private static final String KEY_TOOLBAR_ORDER = "toolbar_order";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstClipAdded() {
        return preferences.getBoolean(KEY_FIRST_CLIP_ADDED, false);
    }

    public void setFirstClipAdded(boolean added) {
        preferences.edit().putBoolean(KEY_FIRST_CLIP_ADDED, added).apply();
    }

    /**
     * A user is old once a first clip was added, in this install or in one whose preferences were
     * restored from a backup.
     */
    public boolean isOldUser() {
        return isFirstClipAdded();
    }

    /**
     * Whether exports are also saved to the gallery; on until the user turns it off in settings.
     */
    public boolean isSaveToGalleryEnabled() {
        return preferences.getBoolean(KEY_SAVE_TO_GALLERY, true);
    }

    public void setSaveToGalleryEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_SAVE_TO_GALLERY, enabled).apply();
    }

    /**
     * Whether the watermark is removed by rating the app instead of by a purchase; off by default.
     */
    public boolean isRateForWatermarkEnabled() {
        return preferences.getBoolean(KEY_RATE_FOR_WATERMARK, false);
    }

    /**
     * Whether the tool shows in the editor's toolbar; every tool shows until turned off.
     */
    public boolean isToolEnabled(ToolbarItem tool) {
        return preferences.getBoolean(tool.getPrefKey(), true);
    }

    public void setToolEnabled(ToolbarItem tool, boolean enabled) {
        preferences.edit().putBoolean(tool.getPrefKey(), enabled).apply();
    }

    /**
     * The editor's tools in the order the user set, as ToolbarItem ids joined by commas; null
     * until the order is first saved.
     */
    public String getToolbarOrder() {
        return preferences.getString(KEY_TOOLBAR_ORDER, null);
    }

    public void setToolbarOrder(String order) {
        preferences.edit().putString(KEY_TOOLBAR_ORDER, order).apply();
    }

    /**
     * True until the first camera opening has been logged.
     */
    public boolean isCameraEventPending() {
        return preferences.getBoolean(KEY_CAMERA_EVENT_PENDING, true);
    }

    public void clearCameraEventPending() {
        preferences.edit().putBoolean(KEY_CAMERA_EVENT_PENDING, false).apply();
    }

    /**
     * Whether the camera records into the shared recording cache instead of the project's folder;
     * off by default.
     */
    public boolean useRecordingCache() {
        return preferences.getBoolean(KEY_USE_RECORDING_CACHE, false);
    }

    /**
     * Whether camera recordings are copied into the project's own folder when they are added; on by
     * default, so a clip outlives the shared file it came from.
     */
    public boolean shouldCopyRecordings() {
        return preferences.getBoolean(KEY_COPY_RECORDINGS, true);
    }

    public boolean isGifIntroShown() {
        return preferences.getBoolean(KEY_GIF_INTRO_SHOWN, false);
    }

    public void setGifIntroShown() {
        preferences.edit().putBoolean(KEY_GIF_INTRO_SHOWN, true).apply();
    }
}
