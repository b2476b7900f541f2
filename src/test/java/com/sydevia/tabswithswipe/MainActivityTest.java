package com.sydevia.tabswithswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

import com.sydevia.Util.Util;
import com.sydevia.stubs.DataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app as MainActivity joins it, against the data server stand-in serving each test's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"));
        DataServer.start(data.getRoot());
    }

    @After
    public void stopServer() {
        DataServer.stop();
    }

    private void serve(String file, String body) throws Exception {
        Files.write(new File(data.getRoot(), file).toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static String match(String id, Object date, String time, String league, String type) {
        return "{\"ball_id\": \"" + id + "\", \"ch\": \"Ch" + id + "\", \"match_detail\": \"Home" + id + " v Away" + id
                + "\", \"date\": \"" + date + "\", \"time\": \"" + time + "\", \"is_type\": \"" + type
                + "\", \"is_league\": \"" + league + "\", \"match_desc\": \"Desc" + id + "\", \"match_desc_th\": \"DescTh" + id + "\"}";
    }

    private static ListView today(MainActivity activity) {
        return Screens.list(Screens.tab(activity, TodayMatch.class).getView());
    }

    /** Taps the row at position and answers Yes in the dialog that opens. */
    private static void tapYes(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btnAlertYes).performClick();
        Screens.settle();
    }

    private static ScheduledAlarm alarm() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarms).peekNextScheduledAlarm();
    }

    private static long at(Object date, String time) {
        return ZonedDateTime.of(LocalDate.parse(date.toString()), LocalTime.parse(time), ZoneOffset.ofHours(7))
                .toInstant().toEpochMilli();
    }

    @Test
    public void opensOnThreeTabsAndListsTheServedMatchesUnderTheirDays() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        serve("php_get_ballch.json", "[" + match("1", "2099-01-02", "19:30", "BPL", "i") + ","
                + match("2", "2099-01-02", "01:30", "GPL", "i") + "," + match("3", "2099-01-03", "21:00", "XYZ", "i") + "]");

        MainActivity activity = Screens.launch();

        assertEquals(3, activity.getActionBar().getTabCount());
        assertEquals(Arrays.asList("Fri 02 January 2099",
                "12:30 | Home1 v Away1 | Channel Ch1 | Premier League",
                "18:30 | Home2 v Away2 | Channel Ch2 | Bundesliga",
                "Sat 03 January 2099",
                "14:00 | Home3 v Away3 | Channel Ch3 | Desc3"), Screens.rows(today(activity)));
    }

    @Test
    public void thaiReadersSeeTheTeamNamesOfTheSyncedTeamTable() throws Exception {
        Locale.setDefault(new Locale("th"));
        serve("php_get_team_version.json", "[{\"team_id\": \"1\", \"team_name\": \"Home1\", \"team_show\": \"เจ้าบ้าน\"},"
                + "{\"team_id\": \"2\", \"team_name\": \"Away1\", \"team_show\": \"ทีมเยือน\"}]");
        serve("php_get_ballch.json", "[" + match("1", "2099-01-02", "19:30", "BPL", "i") + "]");

        MainActivity activity = Screens.launch();

        assertEquals("19:30 | เจ้าบ้าน v ทีมเยือน | Channel Ch1 | " + activity.getString(R.string.leuage_bpl),
                Screens.rows(today(activity)).get(1));
    }

    @Test
    public void tappingAMatchSetsThenClearsItsAlarmAndAPastMatchIsRefused() throws Exception {
        // A zone where it is now between 08:00 and 22:00, so that a 07:00 match today is past.
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        int offset = hour < 8 ? 8 - hour : hour < 22 ? 0 : 10;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + offset));
        LocalDate today = LocalDate.now(ZoneOffset.ofHours(offset));
        // Stored times are for +07:00; shifted to this zone the past one shows 07:00.
        serve("php_get_ballch.json", "[" + match("1", today.plusDays(1), "14:00", "BPL", "i") + ","
                + match("2", today, String.format("%02d:00", 14 - offset), "BPL", "i") + "]");
        ListView list = today(Screens.launch());

        tapYes(list, 3);
        assertEquals("Alarm set", ShadowToast.getTextOfLatestToast());
        assertEquals(at(today.plusDays(1), "13:45"), alarm().triggerAtTime);
        assertEquals(RingAlarm.class.getName(), shadowOf(alarm().operation).getSavedIntent().getComponent().getClassName());

        tapYes(list, 3);
        assertEquals("Alarm cleared", ShadowToast.getTextOfLatestToast());
        assertNull(alarm());

        tapYes(list, 1);
        assertEquals("This match has already kicked off", ShadowToast.getTextOfLatestToast());
        assertNull(alarm());
    }

    @Test
    public void aSecondSyncWithAChangedTimeRearmsTheSavedMatch() throws Exception {
        serve("php_get_ballch.json", "[" + match("1", "2099-01-02", "20:00", "BPL", "i") + "]");
        tapYes(today(Screens.launch()), 1);
        assertEquals(at("2099-01-02", "19:45"), alarm().triggerAtTime);

        // Not the last row: the sync stores the DB version, which reads the preferences, at the last.
        serve("php_get_ballch.json", "[" + match("1", "2099-01-02", "21:00", "BPL", "u") + ","
                + match("2", "2099-01-02", "22:00", "BPL", "i") + "]");
        Screens.launch();

        assertEquals(at("2099-01-02", "20:45"), alarm().triggerAtTime);
    }

    @Test
    public void thePromotedAppIsReadWhenOnline() throws Exception {
        serve("php_get_recommend_app.json", "{\"app_name\": \"Quiz\", \"app_detail\": \"Play\", \"app_url\": \"http://q.example\", \"app_img\": \"http://q.example/q.png\"}");

        Screens.launch();

        assertEquals(Arrays.asList("Quiz", "Play", "http://q.example", "http://q.example/q.png"),
                Arrays.asList(Util.appPromoteName, Util.appPromoteDetail, Util.appPromoteUrl, Util.appPromoteImg));
    }
}
