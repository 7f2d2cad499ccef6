/*
 * Starts the projects screen and reads the alarm it scheduled from the shadow alarm manager. The
 * alarm must repeat once a day and first fire after now. The test then fires the alarm's pending
 * intent, lets the main looper run the receiver, and checks that the posted notification's title
 * is one of the reminder titles resource entries. Any entry is accepted, so the test does not
 * depend on which title is picked.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects.ProjectsActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The daily reminder: the projects screen schedules it, and when the alarm goes off a
 * notification with one of the reminder texts is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {

    /**
     * The application context used for both the alarm and the notification system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    @Test
    public void projectsScreenSchedulesADailyReminderThatPostsANotification() throws Exception {
        Robolectric.buildActivity(ProjectsActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // This relies on the projects screen setup having scheduled an alarm; if none was
        // scheduled, the next line fails on a null alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time is compared with the wall clock at the moment of the assertion, so a
        // trigger time already in the past fails the test.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // Sending the pending intent delivers what the alarm would deliver at its trigger time.
        // The idle call that follows runs the resulting work before the notification is read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup is by notification id 0, so the test expects the receiver to post under that
        // id.
        Notification notification = shadowOf(manager).getNotification(0);
        String title = notification.extras.getString(Notification.EXTRA_TITLE);
        // The title is checked for membership in the array rather than equality, because any one
        // of the reminder titles may be chosen.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.notify_titles)).contains(title));
    }
}
