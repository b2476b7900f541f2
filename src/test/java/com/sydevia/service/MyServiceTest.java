/*
 * Robolectric tests of MyService, using a built NotificationActivity as its context. They cover
 * league codes to images and names, the notify id and database versions kept in preferences,
 * match-date parsing and formatting, and notify times.
 */
package com.sydevia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sydevia.tabswithswipe.NotificationActivity;
import com.sydevia.tabswithswipe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    private Activity activity;
    private MyService service;

    @Before
    public void create() {
        activity = Robolectric.buildActivity(NotificationActivity.class).create().get();
        service = new MyService(activity);
    }

    private static String minute(Calendar time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time.getTime());
    }

    @Test
    public void leaguesMapToTheirImagesAndNames() {
        // Codes match in any case ("tpl"). An unknown league gets the generic football image, an
        // unknown table type gets 0, and an unknown description code gets back the raw text passed
        // in.
        assertEquals(R.drawable.spl, service.getImgLeague("LPL"));
        assertEquals(R.drawable.thl, service.getImgLeague("tpl"));
        assertEquals(R.drawable.ic_football_league, service.getImgLeague("XYZ"));
        assertEquals(R.drawable.bpl, service.getImgTable("Table"));
        assertEquals(0, service.getImgTable("clips"));
        assertEquals(activity.getString(R.string.leuage_copaa), service.getDescLeague("COPAA", "Raw", activity));
        assertEquals("Raw", service.getDescLeague("XYZ", "Raw", activity));
    }

    @Test
    public void theNotifyIdIsStoredOnlyWhenNoneIsInTheDefaultPreferences() {
        // The id is stored trimmed and only while none is stored, so "6" is ignored. A fresh
        // MyService reads the same "5", so the value lives in the preferences rather than in the
        // instance.
        service.checkIsNotify(activity, " 5 ");
        service.checkIsNotify(activity, "6");
        assertTrue(service.checkExistsNotify(activity, "5"));
        assertEquals("5", new MyService(activity).getNotify(activity));
        assertFalse(service.checkExistsNotify(activity, "6"));

        // clearNotify empties the slot, after which "6" is taken.
        service.clearNotify("5");
        assertFalse(service.checkExistsNotify(activity, "5"));
        service.checkIsNotify(activity, "6");
        assertEquals("6", service.getNotify(activity));
    }

    @Test
    public void theStoredDbVersionsOnlyRise() {
        // calc is true only for a version above the stored one, and set never lowers it: after 3
        // then 2, 3 is refused and 4 accepted. The insert pair keeps its own separate value.
        assertTrue(service.calcDBVersionPref(activity, 3));
        service.setDBVersionPref(activity, 3);
        service.setDBVersionPref(activity, 2);
        assertFalse(service.calcDBVersionPref(activity, 3));
        assertTrue(service.calcDBVersionPref(activity, 4));

        assertTrue(service.calcDBVersionPrefInsert(activity, 3));
        service.setDBVersionPrefInsert(activity, 5);
        service.setDBVersionPrefInsert(activity, 4);
        assertFalse(service.calcDBVersionPrefInsert(activity, 5));
    }

    @Test
    public void matchDatesParseAndFormat() {
        // Dates parse as yyyy-MM-dd and show as day name, day, month name and year; unparseable
        // text gives a date no earlier than the call.
        assertEquals("Fri 02 January 2099", MyService.getFormatTime(MyService.getBallDate("2099-01-02")));
        Date before = new Date();
        assertFalse(MyService.getBallDate("soon").before(before));
    }

    @Test
    public void notifyTimesComeFifteenMinutesEarlyAndBefore05OnTheNextDay() {
        assertEquals("2099-01-03 04:44", minute(service.getNotifyDateTime("2099-01-02 04:59")));
        assertEquals("2099-01-02 04:45", minute(service.getNotifyDateTime("2099-01-02 05:00")));
        assertEquals("1970-01-01 00:00", minute(service.getNotifyDateTime("soon")));
        // The context form returns that same instant as epoch millis for a future time, and 0 for
        // one already past.
        assertEquals(service.getNotifyDateTime("2099-01-02 20:00").getTimeInMillis(),
                service.getNotifyDateTime(activity, "2099-01-02 20:00"));
        assertEquals(0, service.getNotifyDateTime(activity, "2000-01-02 20:00"));
    }
}
