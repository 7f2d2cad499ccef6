/*
 * Stores the notification settings and content in one private preferences file named after the
 * app's package. Separate setters write an hour and minute, an on/off flag, two comma-joined
 * strings of titles and texts, and an entry count, and each commits with apply(). NotifyReceiver
 * later reads the count to pick a random index into both lists. Setters take an Activity, while
 * the list and size getters accept any Context, so a broadcast receiver can read them.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.notify;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtility {
    private static final String HOUR = "HOUR";
    private static final String MINUTE = "MINUTE";
    private static final String NOTIFI = "NOTIFI";
    private static final String CONTENT_NOTIFI_TITLE = "CONTENT_NOTIFI_TITLE";
    private static final String CONTENT_NOTIFI_TEXT = "CONTENT_NOTIFI_TEXT";
    private static final String SIZE_LIST = "SIZE_LIST";

    public static void setHour(Activity context, int hour) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(HOUR, hour);

        edit.apply();
    }

    public static int getHour(Activity context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to 12 when no hour was saved, which with the minute default of 0 gives noon.
        return pref.getInt(HOUR, 12);
    }

    public static void setMinute(Activity context, int minute) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(MINUTE, minute);

        edit.apply();
    }

    public static int getMinute(Activity context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(MINUTE, 0);
    }

    public static void setOpenNotifi(Activity context, boolean isOpen) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(NOTIFI, isOpen);

        edit.apply();
    }

    public static boolean isOpenNotifi(Activity context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // Notifications count as off until setOpenNotifi(true) has been saved.
        return pref.getBoolean(NOTIFI, false);
    }

    /**
     * The caller passes entries already joined with commas, so an entry must not contain a comma
     * itself or it is split in two on reading.
     */
    public static void saveListContentNotifiTitle(Activity context, String contentTitle) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CONTENT_NOTIFI_TITLE, contentTitle);

        edit.apply();
    }

    public static void saveListContentNotifiText(Activity context, String content) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CONTENT_NOTIFI_TEXT, content);

        edit.apply();
    }

    public static String[] getListContentNotifiTitle(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String data = pref.getString(CONTENT_NOTIFI_TITLE, "");
        // split drops trailing empty entries, so "a,b," gives [a, b]. A missing key yields the
        // empty string and so an array holding one empty entry.
        String[] dataArray = data.split(",");
        return dataArray;
    }

    public static String[] getListContentNotifiText(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(CONTENT_NOTIFI_TEXT, "").split(",");

    }

    public static void setSizeListContentNotifi(Activity context, int sizeList) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // This is written separately from the two lists, so callers keep it between 1 and the
        // entry count of each for NotifyReceiver's random index to stay in range.
        edit.putInt(SIZE_LIST, sizeList);

        edit.apply();
    }

    public static int getSizeListContentNotifi(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(SIZE_LIST, 0);
    }
}
