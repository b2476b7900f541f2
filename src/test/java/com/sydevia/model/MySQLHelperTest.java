/*
 * Robolectric tests of MySQLHelper, each starting from the database file that createDataBase puts
 * in place. The insert helper derives every text column from the id, so id 1 has channel Ch1,
 * detail "Home1 v Away1" and description Desc1. The details helper turns a query result into those
 * detail strings for list comparisons.
 */
package com.sydevia.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySQLHelperTest {

    private MySQLHelper db;

    @Before
    public void copyTheBundledDatabase() throws Exception {
        db = new MySQLHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
    }

    private void insert(String id, String date, String time, String league) {
        db.insertCh(id, "Ch" + id, "Home" + id + " v Away" + id, date, time, league, "Desc" + id);
    }

    private static List<String> details(List<Football> matches) {
        List<String> details = new ArrayList<String>();
        for (Football match : matches) {
            details.add(match.getDETAIL());
        }
        return details;
    }

    /**
     * Formats a Calendar to the minute in the default zone, so notify times compare as plain
     * strings.
     */
    private static String minute(Calendar time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time.getTime());
    }

    @Test
    public void createDataBaseCopiesTheAssetAgainOnlyWhenTheInstalledVersionIsLower() throws Exception {
        insert("1", "2030-01-02", "19:00", "BPL");
        db.close();
        // With the stored version untouched, a second createDataBase keeps the inserted row.
        db.createDataBase();
        assertTrue(db.CheckExistsID("1"));

        // Once the stored version is set to 100, createDataBase copies the bundled file again: row
        // 1 is gone and the version reads getDatabaseVersion once more.
        db.getWritableDatabase().setVersion(100);
        db.close();
        db.createDataBase();
        assertFalse(db.CheckExistsID("1"));
        assertEquals(MySQLHelper.getDatabaseVersion(), db.getReadableDatabase().getVersion());
    }

    @Test
    public void matchDaysAreListedByLeagueAndTplOnlyInMode2() {
        insert("1", "2030-01-02", "19:00", "BPL");
        insert("2", "2030-01-02", "21:00", "XYZ");
        insert("3", "2030-01-03", "18:00", "TPL");
        insert("4", "2030-01-05", "18:00", "BPL");

        // With a range, a day is listed when it has a match of that league within the inclusive
        // range: "other" keeps 01-02 for XYZ and 01-03 for TPL but drops 01-05, which has only
        // BPL.
        assertEquals(asList("2030-01-02", "2030-01-03"), db.getTodayFootballsDate("2030-01-01", "2030-01-04", "all"));
        assertEquals(asList("2030-01-02", "2030-01-03"), db.getTodayFootballsDate("2030-01-01", "2030-01-05", "other"));
        assertEquals(asList("2030-01-02", "2030-01-05"), db.getTodayFootballsDate("2030-01-01", "2030-01-05", "BPL"));
        // From a start day, the boolean decides whether TPL days count: "all" with false skips
        // 01-03 and "ALL" with true lists it, so the league name matches in any case; naming TPL
        // itself still finds it with false.
        assertEquals(asList("2030-01-02", "2030-01-05"), db.getTodayFootballsDate("2030-01-02", "all", false));
        assertEquals(asList("2030-01-02", "2030-01-03", "2030-01-05"), db.getTodayFootballsDate("2030-01-02", "ALL", true));
        assertEquals(asList("2030-01-02"), db.getTodayFootballsDate("2030-01-02", "other", false));
        assertEquals(asList("2030-01-02", "2030-01-03"), db.getTodayFootballsDate("2030-01-02", "other", true));
        assertEquals(asList("2030-01-03"), db.getTodayFootballsDate("2030-01-02", "TPL", false));
        // Both listings give each day once and ascending; the From variant includes its start day.
        assertEquals(asList("2030-01-02", "2030-01-03", "2030-01-05"), db.getAllFootballsDate());
        assertEquals(asList("2030-01-03", "2030-01-05"), db.getAllFootballsFromDate("2030-01-03"));
    }

    @Test
    public void aDaysMatchesListTheSmallHoursAfterTheEvening() {
        insert("1", "2030-01-02", "01:00", "XYZ");
        insert("2", "2030-01-02", "21:00", "BPL");
        insert("3", "2030-01-02", "05:00", "XYZ");
        insert("4", "2030-01-03", "19:00", "BPL");

        // Within one day, times from 05:00 on come first and earlier hours come last, giving
        // 05:00, 21:00, 01:00; the 01-03 match stays out, and "other" drops the BPL match.
        assertEquals(asList("Home3 v Away3", "Home2 v Away2", "Home1 v Away1"), details(db.getFootballsByDate("2030-01-02", "all")));
        assertEquals(asList("Home3 v Away3", "Home1 v Away1"), details(db.getFootballsByDate("2030-01-02", "other")));
        assertEquals(asList("Home2 v Away2"), details(db.getFootballsByDate("2030-01-02", "BPL")));
        assertEquals("Desc2", db.getFootballsByDate("2030-01-02", "BPL").get(0).getMATCH_DESC());
        assertEquals(4, db.getAllFootballs().size());
    }

    @Test
    public void aMatchIsStoredOnceAndUpdatedOnlyInTheColumnsGiven() {
        insert("1", "2030-01-02", "19:00", "BPL");
        // A second insert with an existing id leaves the first row as it was, date and league
        // included.
        insert("1", "2030-01-09", "10:00", "GPL");
        assertTrue(db.CheckExistsID("1"));
        assertFalse(db.CheckExistsID("2"));

        // Empty strings and "null" leave their columns alone, so only the channel and the time
        // change.
        db.updateCh("1", "Ch9", "", "null", "20:15", "");

        Football match = db.getFootball(1);
        assertEquals(asList("2030-01-02", "Home1 v Away1", "20:15", "BPL", "Ch9"),
                asList(match.getDATE(), match.getDETAIL(), match.getTIME(), match.getIS_LEAGUE(), match.getREMARK()));
        assertEquals("20:15", db.getFootballsById("1").getTIME());
        assertNull(db.getFootballsById("2"));
    }

    @Test
    public void notifyTimesComeFifteenMinutesEarlyAndBefore05OnTheNextDay() {
        insert("1", "2030-01-02", "04:59", "BPL");
        insert("2", "2030-01-02", "05:00", "BPL");

        // Alarms fall 15 minutes before kick-off, and a time before 05:00 belongs to the next day:
        // 04:59 on the 2nd gives 04:44 on the 3rd, while 05:00 gives 04:45 on the 2nd.
        assertEquals("2030-01-03 04:44", minute(db.getNotifyDateTime("1")));
        assertEquals("2030-01-02 04:45", minute(db.getNotifyDateTime("2")));
        // An unknown id gives 1970-01-01 00:00 rather than null.
        assertEquals("1970-01-01 00:00", minute(db.getNotifyDateTime("3")));
        // Lookup by detail trims the given text and returns the stored date and time unshifted, or
        // null when no match has that detail.
        assertEquals("2030-01-02 04:59", db.getNotifyDateTimeStr(" Home1 v Away1 "));
        assertNull(db.getNotifyDateTimeStr("Home3 v Away3"));
    }

    @Test
    public void theNotifyRowHoldsOneMatch() {
        assertFalse(db.checkIsNotify("Home1 v Away1"));
        // Both updateNotify and checkIsNotify trim, and each update replaces the one stored match,
        // so match 1 stops counting once match 2 is saved.
        db.updateNotify(" Home1 v Away1 ");
        assertTrue(db.checkIsNotify("Home1 v Away1 "));
        db.updateNotify("Home2 v Away2");
        assertFalse(db.checkIsNotify("Home1 v Away1"));
    }

    @Test
    public void onlyUsedLinksAreListed() {
        db.insertTableUrl("1", "Owner1", "http://a.example", "Note1", "clip", "Y");
        db.insertTableUrl("2", "Owner2", "http://b.example", "", "clip", "N");
        db.insertTableUrl("3", "Owner3", "http://c.example", "", "table", "Y");
        // Empty arguments leave their columns unchanged, so only link 3's url moves to d.example.
        db.updateTable("3", "", "http://d.example", "", "", "");

        List<LinkUrl> clips = db.getLinkUrl("clip");
        assertEquals(asList("Owner1", "http://a.example", "Note1", "clip"),
                asList(clips.get(0).getOwner(), clips.get(0).getUrl(), clips.get(0).getREMARK(), clips.get(0).getIS_TYPE()));
        // Link 2 is flagged N, so the clip list holds link 1 alone.
        assertEquals(1, clips.size());
        assertEquals("http://d.example", db.getLinkUrl("table").get(0).getUrl());
        // getAllResult lists clip and table, once each.
        assertEquals(asList("clip", "table"), db.getAllResult());
    }

    @Test
    public void teamsAreStoredOnceAndNameBothSidesOfAMatch() {
        db.insertTableTeam("1", "Home1", "เจ้าบ้าน");
        db.insertTableTeam("2", "Away1", "Away");
        db.updateTableTeam("2", "Away1", "ทีมเยือน");

        assertTrue(db.CheckExistsTeamID("2"));
        assertFalse(db.CheckExistsTeamID("3"));
        // isDetailTH joins the two shown names with " v ", and gives an empty string when a team
        // is not found.
        assertEquals("เจ้าบ้าน v ทีมเยือน", db.isDetailTH("Home1", "Away1"));
        assertEquals("", db.isDetailTH("Home1", "Nobody"));
    }
}
