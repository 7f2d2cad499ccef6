package com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the app's first run, in the SharedPreferences file "first_run".
 */
public final class SharedPreferencesUtil {

    private static final String PREFS_NAME = "first_run";
    private static final String KEY_CHECK_PERMISSION = "check_permission";
    private static final String KEY_FIRST = "first";

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the introduction has asked for the app's permissions; until then the splash screen
     * opens the introduction.
     */
    public static boolean getCheckPermission(Context context) {
        return preferences(context).getBoolean(KEY_CHECK_PERMISSION, false);
    }

    public static void setCheckPermission(Context context, boolean checked) {
        preferences(context).edit().putBoolean(KEY_CHECK_PERMISSION, checked).apply();
    }

    /**
     * Marks that the user has started a first project.
     */
    public static void setFirst(Context context, boolean first) {
        preferences(context).edit().putBoolean(KEY_FIRST, first).apply();
    }
}
