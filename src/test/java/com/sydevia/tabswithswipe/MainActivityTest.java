/*
 * Runs MainActivity under Robolectric while DataServer serves the files each test writes into its
 * own temporary folder. Screens launches the app and settles pending work. The tests then read the
 * tab list rows, the scheduled alarm, toasts, started intents and the league table HTML file. The
 * default zone is +07:00 unless a test changes it, which matters because stored match times are
 * +07:00 times shifted to the device zone.
 */
package com.sydevia.tabswithswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.sydevia.Util.Util;
import com.sydevia.stubs.DataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
        // Bangkok is +07:00, the zone the stored times are given in, so most tests see those times
        // unshifted.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"));
        DataServer.start(data.getRoot());
    }

    @After
    public void stopServer() {
        DataServer.stop();
    }

    /**
     * Writes a reply body under the given file name in the folder the server reads.
     */
    private void serve(String file, String body) throws Exception {
        Files.write(new File(data.getRoot(), file).toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds one match record whose text fields come from the id: "Ch1", "Home1 v Away1", "Desc1"
     * and "DescTh1" for id 1. The type is "i" for a new row and "u" where a later sync changes a
     * match.
     */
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
        // Passes a real row view to the click, presses Yes in the newest alert dialog, then
        // settles so the toast and alarm work finish.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btnAlertYes).performClick();
        Screens.settle();
    }

    private static ScheduledAlarm alarm() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Null when no alarm is scheduled, which the clearing checks rely on.
        return shadowOf(alarms).peekNextScheduledAlarm();
    }

    private static long at(Object date, String time) {
        // Epoch millis of a date and time read at +07:00, the offset the stored times use.
        return ZonedDateTime.of(LocalDate.parse(date.toString()), LocalTime.parse(time), ZoneOffset.ofHours(7))
                .toInstant().toEpochMilli();
    }

    @Test
    public void opensOnThreeTabsAndListsTheServedMatchesUnderTheirDays() throws Exception {
        // In UTC every time shows seven hours earlier: 19:30 becomes 12:30 and 21:00 becomes
        // 14:00, yet rows stay under the day they were stored for. The 01:30 match (18:30) comes
        // after the 19:30 one because times before 05:00 sort last.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        serve("php_get_ballch.json", "[" + match("1", "2099-01-02", "19:30", "BPL", "i") + ","
                + match("2", "2099-01-02", "01:30", "GPL", "i") + "," + match("3", "2099-01-03", "21:00", "XYZ", "i") + "]");

        MainActivity activity = Screens.launch();

        assertEquals(3, activity.getActionBar().getTabCount());
        // Known codes show the league name; XYZ has none, so the match description Desc3 shows
        // instead.
        assertEquals(Arrays.asList("Fri 02 January 2099",
                "12:30 | Home1 v Away1 | Channel Ch1 | Premier League",
                "18:30 | Home2 v Away2 | Channel Ch2 | Bundesliga",
                "Sat 03 January 2099",
                "14:00 | Home3 v Away3 | Channel Ch3 | Desc3"), Screens.rows(today(activity)));
    }

    @Test
    public void aZoneWestOfUtcShowsTheTimesThatMuchEarlier() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:30"));
        serve("php_get_ballch.json", "[" + match("1", "2099-01-02", "19:30", "BPL", "i") + "]");

        // 19:30 at +07:00 is 12:30 UTC and 07:00 at -05:30; row 0 is the day header.
        assertEquals("07:00 | Home1 v Away1 | Channel Ch1 | Premier League", Screens.rows(today(Screens.launch())).get(1));
    }

    @Test
    public void leavingBeforeTheLoadsEndClosesTheirDialogs() throws Exception {
        List<Runnable> loads = new ArrayList<Runnable>();
        // Queued AsyncTasks are collected instead of run, so the test decides when each load runs
        // while the loading dialog is still up.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        loads.forEach(Runnable::run);
        // Opening Results removes Today's view and queues one more load, the results'.
        app.get().getActionBar().selectTab(app.get().getActionBar().getTabAt(2));
        loads.get(loads.size() - 1).run();

        // The loads' results wait on the main thread while the user leaves.
        app.pause().stop().destroy();
        // Every dialog shown must be closed by now; the final settle lets the held results run
        // after the activity is gone.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        Screens.settle();
    }

    @Test
    public void thaiReadersSeeTheTeamNamesOfTheSyncedTeamTable() throws Exception {
        // With a Thai locale the detail is built from the team table's shown names rather than the
        // served detail, and the league comes from the localised leuage_bpl string.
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
        // Moves the zone so that local time is 08:00 or later and before 22:00: before 08 UTC it
        // adds 8 minus the hour, and at 22 or 23 it adds 10. At 03 UTC, for example, the offset is
        // 5 and local time is 08:xx.
        int offset = hour < 8 ? 8 - hour : hour < 22 ? 0 : 10;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + offset));
        LocalDate today = LocalDate.now(ZoneOffset.ofHours(offset));
        // Stored times are for +07:00; shifted to this zone the past one shows 07:00.
        serve("php_get_ballch.json", "[" + match("1", today.plusDays(1), "14:00", "BPL", "i") + ","
                + match("2", today, String.format("%02d:00", 14 - offset), "BPL", "i") + "]");
        ListView list = today(Screens.launch());

        // Rows are today's header, match 2, tomorrow's header and match 1, so position 3 is
        // tomorrow's 14:00 match. Its alarm is set 15 minutes early, at 13:45 +07:00, through a
        // RingAlarm intent.
        tapYes(list, 3);
        assertEquals("Alarm set", ShadowToast.getTextOfLatestToast());
        assertEquals(at(today.plusDays(1), "13:45"), alarm().triggerAtTime);
        assertEquals(RingAlarm.class.getName(), shadowOf(alarm().operation).getSavedIntent().getComponent().getClassName());

        // Yes on a match that already has an alarm cancels it.
        tapYes(list, 3);
        assertEquals("Alarm cleared", ShadowToast.getTextOfLatestToast());
        assertNull(alarm());

        // Match 2 shows 07:00 local, which is already past, so no alarm is set.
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

        // The "u" record moves match 1 to 21:00, and the saved alarm follows to 20:45.
        assertEquals(at("2099-01-02", "20:45"), alarm().triggerAtTime);
    }

    @Test
    public void thePromotedAppIsReadWhenOnline() throws Exception {
        // A single JSON object, not an array, fills the four Util promote fields during launch.
        serve("php_get_recommend_app.json", "{\"app_name\": \"Quiz\", \"app_detail\": \"Play\", \"app_url\": \"http://q.example\", \"app_img\": \"http://q.example/q.png\"}");

        Screens.launch();

        assertEquals(Arrays.asList("Quiz", "Play", "http://q.example", "http://q.example/q.png"),
                Arrays.asList(Util.appPromoteName, Util.appPromoteDetail, Util.appPromoteUrl, Util.appPromoteImg));
    }

    @Test
    public void highlightsListTheFeedTitlesAndOpenTheTappedLink() throws Exception {
        serve("feed.xml", "<rss><channel><title>Feed</title><item><title>First</title><link>https://ourmatch.net/1/</link></item>"
                + "<item><title>Second</title><link>https://ourmatch.net/2/</link></item></channel></rss>");
        MainActivity activity = Screens.launch();
        ListView list = Screens.list(Screens.tab(activity, HighLigthMatch.class).getView());

        assertEquals(Arrays.asList("First", "Second"), Screens.rows(list));
        // Position 1 is the second item; the click opens its link through ACTION_VIEW.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://ourmatch.net/2/", opened.getDataString());
    }

    @Test
    public void aFeedThatCannotBeFetchedLeavesTheHighlightsEmpty() {
        MainActivity activity = Screens.launch();

        // No feed.xml is written, so the fetch fails and the list ends with no rows.
        assertEquals(0, Screens.list(Screens.tab(activity, HighLigthMatch.class).getView()).getCount());
    }

    @Test
    public void resultsAreGroupedUnderTheirLeagueHeaders() throws Exception {
        serve("php_get_ball_result_kp_by_league.json", "[{\"id\": \"1\", \"match_date\": \"2099-01-01\", \"match_detail\": \"A 1-0 B\", \"is_league\": \"BPL\", \"LDescTh\": \"League one\"},"
                + "{\"id\": \"2\", \"match_date\": \"2099-01-01\", \"match_detail\": \"C 0-0 D\", \"is_league\": \"GPL\", \"LDescTh\": \"League two\"},"
                + "{\"id\": \"3\", \"match_date\": \"2099-01-02\", \"match_detail\": \"E 2-2 F\", \"is_league\": \"BPL\", \"LDescTh\": \"League one\"}]");
        MainActivity activity = Screens.launch();
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(2));
        Screens.settle();

        // Headers come from LDescTh in first-seen order, and each result shows "detail | date".
        // The third record joins the first header, as SeparatedListAdapter keeps one section per
        // header.
        assertEquals(Arrays.asList("League one", "A 1-0 B | 2099-01-01", "E 2-2 F | 2099-01-02", "League two", "C 0-0 D | 2099-01-01"),
                Screens.rows(Screens.list(Screens.tab(activity, AIResultMatch.class).getView())));
    }

    private static String team(String rank, String team) {
        // Every team gets the same figures except pts, which is "2" plus the rank, so ranks 1 and
        // 2 score 21 and 22.
        return "{\"team_range\": \"" + rank + "\", \"league\": \"BPL\", \"team\": \"" + team + "\", \"n\": \"10\", \"w\": \"7\", "
                + "\"d\": \"2\", \"l\": \"1\", \"gf\": \"20\", \"ga\": \"8\", \"gd\": \"12\", \"pts\": \"2" + rank + "\"}";
    }

    @Test
    public void theLeagueTableIsWrittenAsHtmlAndLoaded() throws Exception {
        serve("php_get_ball_table.json", "[" + team("1", "A & B") + "," + team("2", "C") + "]");

        MainActivity activity = Screens.launch();
        Path file = Screens.openLeagueTable(activity);
        String html = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);

        String[] rows = html.split("\n");
        // rows[3] is the header row, whose first two cells are a blank rank column and the club
        // column. The team rows after it are compared with their styles stripped, and the
        // ampersand appears escaped as &amp;.
        assertTrue(rows[3].startsWith("<tr><th style=\"text-align:center;font-size:10px;background-color:orange;color:white;width:20px\"></th>"
                + "<th style=\"text-align:left;font-size:10px;background-color:orange;color:white;width:100px\">สโมสร</th>"));
        assertEquals("<tr><td>1</td><td>A &amp; B</td><td>10</td><td>7</td><td>2</td><td>1</td><td>20</td><td>8</td><td>12</td><td>21</td></tr>",
                rows[4].replaceAll(" style=\"[^\"]*\"", ""));
        assertEquals("<tr><td>2</td><td>C</td><td>10</td><td>7</td><td>2</td><td>1</td><td>20</td><td>8</td><td>12</td><td>22</td></tr>",
                rows[5].replaceAll(" style=\"[^\"]*\"", ""));
        // Each team row has 10 cells, and the shading alternates: #F2F7FF for the first row and
        // white for the second.
        assertEquals(10, rows[4].split("background-color:#F2F7FF").length - 1);
        assertEquals(10, rows[5].split("background-color:white").length - 1);

        // A new view of the same table fetches again and shows each team once.
        AIBallTable table = Screens.tab(activity, AIBallTable.class);
        // Detaching and attaching rebuild the fragment's view, which fetches the table again; an
        // identical file shows that no team is listed twice.
        activity.getSupportFragmentManager().beginTransaction().detach(table).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(table).commitNow();
        Screens.settle();
        assertEquals(html, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    @Test
    public void aLeagueTableWithoutRowsShowsTheNoDataTextAndBackReturnsToTheTabs() throws Exception {
        MainActivity activity = Screens.launch();
        String html = new String(Files.readAllBytes(Screens.openLeagueTable(activity)), StandardCharsets.UTF_8);
        // With no table served, the body is a single No Data cell spanning the ten columns.
        assertTrue(html.contains("<td colspan=\"10\">No Data</td>"));

        // Back pops the transaction that MainActivity put on the back stack, so the table fragment
        // is gone.
        activity.onBackPressed();
        Screens.settle();
        assertNull(Screens.tab(activity, AIBallTable.class));
    }
}
