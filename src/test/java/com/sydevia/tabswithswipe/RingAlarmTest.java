/*
 * Checks under Robolectric how RingAlarm behaves in two cases. Started with the h, d and img
 * extras, it posts a notification under id 0: its text lines come from h and d, it plays the
 * default alarm sound, and tapping it leads back to RingAlarm. Started with no extras, it posts
 * nothing and only shows its "Kick-off soon" text, which NotificationActivity shows too.
 */
package com.sydevia.tabswithswipe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RingAlarmTest {

    /**
     * Read from the test application on each call, so each test sees the notification manager of
     * its own Robolectric environment.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theMatchAlarmRingsWithANotificationThatOpensRingAlarm() {
        Intent alarm = new Intent(RuntimeEnvironment.getApplication(), RingAlarm.class)
                .putExtra("h", "20:00  Ch1").putExtra("d", "Home v Away").putExtra("img", 7);
        Robolectric.buildActivity(RingAlarm.class, alarm).setup();
        // Runs main-looper work still queued after setup, so a notification posted from a queued
        // task is in place before the checks read it.
        shadowOf(getMainLooper()).idle();

        Notification rung = shadowOf(notifications()).getNotification(0);
        // EXTRA_TEXT_LINES holds an inbox-style notification's lines; the order checked is h
        // first, then d.
        assertEquals(Arrays.asList("20:00  Ch1", "Home v Away"),
                Arrays.asList(rung.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI, rung.sound);
        // contentIntent is a PendingIntent; its shadow gives back the Intent it wraps, whose
        // component is the activity a tap opens.
        assertEquals(RingAlarm.class.getName(),
                shadowOf(rung.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void openedFromTheNotificationRingAlarmOnlyShowsItsScreen() {
        // Built with no intent extras, the case the test name gives for opening from the
        // notification.
        RingAlarm screen = Robolectric.buildActivity(RingAlarm.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(0, shadowOf(notifications()).size());
        // The cast assumes the content view is the TextView itself, not a layout that holds it.
        assertEquals("Kick-off soon", ((TextView) shadowOf(screen).getContentView()).getText().toString());
    }

    @Test
    public void notificationActivityShowsItsScreen() {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();

        assertEquals("Kick-off soon", ((TextView) shadowOf(screen).getContentView()).getText().toString());
    }
}
