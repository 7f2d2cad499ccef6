package com.midavik.video.videoeditor.starvlog.vlogstar.config;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.notify.NotifyReceiver;
import com.midavik.video.videoeditor.starvlog.vlogstar.notify.SharedPreferencesUtility;

import java.util.Calendar;

/**
 * The app's side of the ad library: the daily reminder notification and the ad slots. There is no
 * ad network here, so the ad slots stay empty.
 */
public final class ConfigAdsLib {

    private ConfigAdsLib() {
    }

    /**
     * Stores the reminder texts that NotifyReceiver picks from, and schedules NotifyReceiver to run
     * every day at the stored hour and minute (12:00 unless set), starting at the next such time.
     * Scheduling again replaces the earlier alarm.
     */
    public static void setAlarmNotify(Activity activity) {
        String[] titles = activity.getResources().getStringArray(R.array.notify_titles);
        String[] texts = activity.getResources().getStringArray(R.array.notify_texts);
        SharedPreferencesUtility.saveListContentNotifiTitle(activity, TextUtils.join(",", titles));
        SharedPreferencesUtility.saveListContentNotifiText(activity, TextUtils.join(",", texts));
        SharedPreferencesUtility.setSizeListContentNotifi(activity, titles.length);

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, SharedPreferencesUtility.getHour(activity));
        time.set(Calendar.MINUTE, SharedPreferencesUtility.getMinute(activity));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        PendingIntent intent = PendingIntent.getBroadcast(activity, 0,
                new Intent(activity, NotifyReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, intent);
    }

    /**
     * Would fill the screen's banner slot with an ad; there is no ad network here, so the slot
     * stays empty.
     */
    public static void showBannerLib2(Activity activity) {
    }

    /**
     * Would fill the screen's native ad slot; there is no ad network here, so the slot stays
     * empty.
     */
    public static void showNativeLib(Activity activity) {
    }
}
