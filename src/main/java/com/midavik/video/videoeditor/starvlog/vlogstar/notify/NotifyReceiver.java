/*
 * Builds and posts one notification when the broadcast arrives. It picks a random title and text
 * pair from the lists SharedPreferencesUtility stores and links the notification to SplashActivity
 * through a task back stack, so a tap opens SplashActivity with its declared parent activities
 * beneath it. Any exception during the build is caught and logged, so a bad stored list produces
 * no notification instead of a crash.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen.SplashActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.config.ToolsAll;

import java.util.Random;

public class NotifyReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "com.midavik.video.videoeditor.starvlog.vlogstar.channelId";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.e("NotifyDebug", "NotifyReceiver");
            Intent i = new Intent(context, SplashActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(SplashActivity.class);
            stackBuilder.addNextIntent(i);
            // Request code 0 with FLAG_UPDATE_CURRENT makes each broadcast reuse and refresh the
            // same pending intent rather than create a new one.
            PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder mBuilder = new Notification.Builder(context);
            Notification notification = null;
            Random rand = new Random();
            // n indexes both split lists, so the stored size must be at least 1 and no larger than
            // either list's entry count. A size of 0 makes nextInt throw, and the catch below then
            // skips the notification.
            int n = rand.nextInt(SharedPreferencesUtility.getSizeListContentNotifi(context));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setChannelId(CHANNEL_ID);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = mBuilder.setContentTitle(SharedPreferencesUtility.getListContentNotifiTitle(context)[n])
                        .setContentText(SharedPreferencesUtility.getListContentNotifiText(context)[n])
                        .setTicker("New Message Alert!")
                        .setSmallIcon(ToolsAll.getIdMipmap(context, "ic_launcher"))
                        .setContentIntent(contentIntent)
                        .build();
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                        "NotificationDemo", NotificationManager.IMPORTANCE_DEFAULT);
                // On Android O and later the channel must be registered before notify, or a
                // notification naming it is not shown. Creating it again on later broadcasts
                // leaves the existing channel in place.
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // The fixed id 0 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(0, notification);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("NotifyDebug NotifyReceiver Noti: Exception : " + e.getMessage());
        }
    }

}
