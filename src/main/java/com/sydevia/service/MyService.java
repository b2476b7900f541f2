/*
 * Collects small helpers used by the app's screens: lookups from league codes to resources, row
 * maps for list adapters, one stored match id and two stored version numbers kept in the default
 * SharedPreferences, and date parsing for match times. The match id is stored by calcNotify or
 * checkIsNotify, read by checkExistsNotify and getNotify, and removed by clearNotify, all through
 * the sharedPref field. Notify times come either from MySQLHelper or from
 * getNotifyDateTime(String), which parses a match time, moves early-morning hours to the next day
 * and subtracts 15 minutes. The Context overloads turn that time into epoch millis, or into 0 when
 * it is not in the future.
 */
package com.sydevia.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sydevia.model.MySQLHelper;
import com.sydevia.tabswithswipe.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for league images and names, list row maps, the single stored notify match id, the
 * stored DB version numbers and date parsing. Every method keeps these in the default preference
 * file, so the notify id a tap stores is the one the sync finds.
 */
public class MyService {

    /**
     * Keys of the maps built by createItem; callers read the image, title and caption back by
     * these names.
     */
    public static final String ITEM_IMG = "img";
    public static final String ITEM_TITLE = "title";
    public static final String ITEM_CAPTION = "caption";
    /**
     * Default preference file of the application context; getNotify and the version methods
     * reassign it to the same file from the Activity they are given.
     */
    public SharedPreferences sharedPref;
    /**
     * Replaced by a new MySQLHelper on every call to checkIsNotify2 and getNotifyDateTime2.
     */
    MySQLHelper db;
    /**
     * Preference key of the single stored match id; a missing key reads as "NOMATCH", which the
     * methods below treat as no id stored.
     */
    public static final String MATCH_ID = "match_id";

    /**
     * Reads the default preferences through the application context of activity, which must not be
     * null.
     */
    public MyService(Activity activity) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    }

    /**
     * Compares the code case-insensitively against a fixed list, so "BPL" and "bpl" give the same
     * drawable; any code not listed, including an empty one, returns the generic league icon, and
     * a null code throws NullPointerException.
     */
    public int getImgLeague(String lgName) {

        int ret = 0;
        if (lgName.equalsIgnoreCase("bpl")) {
            ret = R.drawable.bpl;
        } else if (lgName.equalsIgnoreCase("gpl")) {
            ret = R.drawable.gpl;
        } else if (lgName.equalsIgnoreCase("lpl")) {
            ret = R.drawable.spl;
        } else if (lgName.equalsIgnoreCase("euro")) {
            ret = R.drawable.euro;
        } else if (lgName.equalsIgnoreCase("ucl")) {
            ret = R.drawable.ucl;
        } else if (lgName.equalsIgnoreCase("aff")) {
            ret = R.drawable.aff;
        } else if (lgName.equalsIgnoreCase("ipl")) {
            ret = R.drawable.ipl;
        } else if (lgName.equalsIgnoreCase("facup")) {
            ret = R.drawable.facup;
        } else if (lgName.equalsIgnoreCase("cap1")) {
            ret = R.drawable.capitalone;
        } else if (lgName.equalsIgnoreCase("copai")) {
            ret = R.drawable.copai;
        } else if (lgName.equalsIgnoreCase("copas")) {
            ret = R.drawable.copas;
        } else if (lgName.equalsIgnoreCase("afc")) {
            ret = R.drawable.afc;
        } else if (lgName.equalsIgnoreCase("tpl")) {
            ret = R.drawable.thl;
        } else if (lgName.equalsIgnoreCase("fpl")) {
            ret = R.drawable.fpl;
        } else if (lgName.equalsIgnoreCase("epl")) {
            ret = R.drawable.epl;
        } else if (lgName.equalsIgnoreCase("wcup")) {
            ret = R.drawable.wcup;
        } else if (lgName.equalsIgnoreCase("jpl")) {
            ret = R.drawable.jpl;
        } else {
            ret = R.drawable.ic_football_league;
        }

        return ret;
    }

    /**
     * Returns the same drawable for "clip" and "table" in any case, and 0 for every other value,
     * so callers must treat 0 as no image.
     */
    public int getImgTable(String tbl) {
        int ret = 0;

        if (tbl.equalsIgnoreCase("clip") || tbl.equalsIgnoreCase("table")) {
            ret = R.drawable.bpl;
        }
        return ret;
    }

    /**
     * Builds a new mutable map on each call with the int id boxed to Integer, e.g. createItem(id,
     * "Title", "Sub") gives img=id, title="Title", caption="Sub".
     */
    public Map<String, ?> createItem(int img, String title, String caption) {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put(ITEM_IMG, img);
        item.put(ITEM_TITLE, title);
        item.put(ITEM_CAPTION, caption);
        return item;
    }

    /**
     * Answers from the database helper, not from the stored preference, so its result can differ
     * from checkExistsNotify for the same id.
     */
    public boolean checkIsNotify2(Context con, String matchID) {
        boolean ret = false;
        db = new MySQLHelper(con);
        ret = db.checkIsNotify(matchID);

        return ret;
    }

    /**
     * Stores matchID only while nothing is stored: with "123" stored, a call with "456" leaves
     * "123" in place until clearNotify removes it. The test ignores case, so a stored id spelled
     * "nomatch" in any case counts as empty.
     */
    public void checkIsNotify(Context con, String matchID) {
        String storedMatchID = sharedPref.getString(MATCH_ID, "NOMATCH");
        if (storedMatchID.equalsIgnoreCase("NOMATCH")) {
            calcNotify(matchID);
        }

    }

    /**
     * Compares case-insensitively against the stored id, which calcNotify trimmed, so the argument
     * must be trimmed too: stored "12" matches "12" but not " 12".
     */
    public boolean checkExistsNotify(Context con, String matchID) {
        boolean ret = false;
        String storedMatchID = sharedPref.getString(MATCH_ID, "NOMATCH");
        if (storedMatchID.equalsIgnoreCase(matchID)) {
            ret = true;
        }
        return ret;
    }

    public void calcNotify(String matchID) {

        // commit() writes synchronously on the calling thread, so a read right after this call
        // sees the new id; its boolean result is not checked.
        SharedPreferences.Editor ed = sharedPref.edit();
        ed.putString(MATCH_ID, matchID.trim());
        ed.commit();
    }

    /**
     * Removes the single stored id whichever match it held, so checkIsNotify accepts the next id
     * it is given.
     */
    public void clearNotify(String matchID) {

        SharedPreferences.Editor ed = sharedPref.edit();
        // Removes the key, so later reads get the "NOMATCH" default and a new match id can be stored.
        ed.remove(MATCH_ID);
        ed.commit();
    }

    /**
     * Returns the stored id, or the "NOMATCH" sentinel when none is stored, so callers must
     * compare against that sentinel rather than test for an empty string.
     */
    public String getNotify(Activity activity) {
        String ret = "";
        sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        ret = sharedPref.getString(MATCH_ID, "NOMATCH");

        return ret;
    }

    /**
     * Returns the helper's notify time in epoch millis only when it lies after now; a past or
     * current time gives 0, and any exception from the helper or the comparison is printed and
     * also gives 0.
     */
    public long getNotifyDateTime2(Context con, String matchID) {
        Calendar cal;
        long notifyMillis = 0;
        try {
            db = new MySQLHelper(con);
            cal = db.getNotifyDateTime(matchID);
            if (cal.after(Calendar.getInstance())) {
                notifyMillis = cal.getTimeInMillis();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return notifyMillis;
    }

    /**
     * Same rule as getNotifyDateTime2 but for a "yyyy-MM-dd HH:mm" string: an unparsable string
     * leaves the Calendar at the cleared epoch start, which is in the past, so the result is 0.
     */
    public long getNotifyDateTime(Context con, String eventDate) {
        Calendar cal;
        long notifyMillis = 0;
        try {
            cal = getNotifyDateTime(eventDate);
            if (cal.after(Calendar.getInstance())) {
                notifyMillis = cal.getTimeInMillis();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.out.println("----------------- diff milsec ------------- " + notifyMillis + " miliseconds.");
        return notifyMillis;
    }

    /**
     * Returns true when no version is stored (read as 0) or the stored one is lower, and false
     * when it is equal or higher: stored 3 with 4 gives true, with 3 or 2 gives false. A stored 0
     * gives true even for a version of 0 or below.
     */
    public boolean calcDBVersionPref(Activity activity, int i_dbVersion) {

        boolean ret = true;

        sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        int dbVersionPref = sharedPref.getInt("fbDBVersion", 0);

        if (dbVersionPref == 0) {

            ret = true;

        } else if (dbVersionPref < i_dbVersion) {

            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Same test as calcDBVersionPref but on its own key, so the insert version is tracked apart
     * from the main one.
     */
    public boolean calcDBVersionPrefInsert(Activity activity, int i_dbVersion) {

        boolean ret = true;

        sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        int dbVersionPref = sharedPref.getInt("fbDBVersionInsert", 0);
        System.out.println("dbVersionPref " + dbVersionPref + " i_dbVersion " + i_dbVersion);
        if (dbVersionPref == 0) {

            ret = true;

        } else if (dbVersionPref < i_dbVersion) {

            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Writes the version only when none is stored or the new one is higher, so the stored value
     * never goes down: stored 5 stays 5 after a call with 3.
     */
    public void setDBVersionPrefInsert(Activity activity, int i_dbVersion) {

        sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        int dbVersionPref = sharedPref.getInt("fbDBVersionInsert", 0);

        if (dbVersionPref == 0) {

            SharedPreferences.Editor ed = sharedPref.edit();
            ed.putInt("fbDBVersionInsert", i_dbVersion);
            ed.commit();

        } else if (dbVersionPref < i_dbVersion) {

            SharedPreferences.Editor ed = sharedPref.edit();
            ed.putInt("fbDBVersionInsert", i_dbVersion);
            ed.commit();

        }

    }

    /**
     * Same update rule as setDBVersionPrefInsert, on the key read by calcDBVersionPref; after a
     * call with a nonzero N, calcDBVersionPref answers false for N and for any lower version.
     */
    public void setDBVersionPref(Activity activity, int i_dbVersion) {

        sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        int dbVersionPref = sharedPref.getInt("fbDBVersion", 0);

        if (dbVersionPref == 0) {

            SharedPreferences.Editor ed = sharedPref.edit();
            ed.putInt("fbDBVersion", i_dbVersion);
            ed.commit();

        } else if (dbVersionPref < i_dbVersion) {

            SharedPreferences.Editor ed = sharedPref.edit();
            ed.putInt("fbDBVersion", i_dbVersion);
            ed.commit();

        }

    }

    /**
     * Parses the leading "yyyy-MM-dd" part at local midnight. Text after the date is ignored, and
     * out-of-range fields roll over because the format is lenient (month 13 becomes January of the
     * next year). An unparsable string returns the current date and time instead, and a null
     * argument throws NullPointerException, which is not caught.
     */
    public static Date getBallDate(String ball_date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();

        try {
            d = f.parse(ball_date);
        } catch (ParseException pe) {
            System.out.println("Error: " + pe.getMessage());
        }

        return d;
    }

    /**
     * Day and month names follow the device's default locale, so the same date prints in the
     * device language.
     */
    public static String getFormatTime(Date d_football_date) {
        // get Day like Sun 15 December 2014
        String ret = "";
        SimpleDateFormat s = new SimpleDateFormat("EEE dd MMMM yyyy");

        ret = s.format(d_football_date);

        return ret;
    }

    /**
     * Maps known codes, case-insensitively, to string resources; any other code returns str_league
     * unchanged, and a null str_league becomes the text "null". Its list differs from
     * getImgLeague, so codes such as "afcl" or "frm" get a name here but the generic icon there.
     */
    public String getDescLeague(String is_league, String str_league, Context context) {
        String ret = "";
        String desc = "";
        if (is_league.equalsIgnoreCase("bpl")) {
            desc = context.getString(R.string.leuage_bpl);
        } else if (is_league.equalsIgnoreCase("gpl")) {
            desc = context.getString(R.string.leuage_gpl);
        } else if (is_league.equalsIgnoreCase("lpl")) {
            desc = context.getString(R.string.leuage_lpl);
        } else if (is_league.equalsIgnoreCase("euro")) {
            desc = context.getString(R.string.leuage_euro);
        } else if (is_league.equalsIgnoreCase("ucl")) {
            desc = context.getString(R.string.leuage_ucl);
        } else if (is_league.equalsIgnoreCase("aff")) {
            desc = context.getString(R.string.leuage_aff);
        } else if (is_league.equalsIgnoreCase("ipl")) {
            desc = context.getString(R.string.leuage_ipl);
        } else if (is_league.equalsIgnoreCase("facup")) {
            desc = context.getString(R.string.leuage_facup);
        } else if (is_league.equalsIgnoreCase("cap1")) {
            desc = context.getString(R.string.leuage_cap1);
        } else if (is_league.equalsIgnoreCase("copai")) {
            desc = context.getString(R.string.leuage_copai);
        } else if (is_league.equalsIgnoreCase("copas")) {
            desc = context.getString(R.string.leuage_copas);
        } else if (is_league.equalsIgnoreCase("afc")) {
            desc = context.getString(R.string.leuage_afc);
        } else if (is_league.equalsIgnoreCase("afcl")) {
            desc = context.getString(R.string.leuage_afcl);
        } else if (is_league.equalsIgnoreCase("frm")) {
            desc = context.getString(R.string.leuage_frm);
        } else if (is_league.equalsIgnoreCase("wcup")) {
            desc = context.getString(R.string.leuage_wcup);
        } else if (is_league.equalsIgnoreCase("eur21")) {
            desc = context.getString(R.string.leuage_eur21);
        } else if (is_league.equalsIgnoreCase("tpl")) {
            desc = context.getString(R.string.leuage_tpl);
        } else if (is_league.equalsIgnoreCase("fpl")) {
            desc = context.getString(R.string.leuage_fpl);
        } else if (is_league.equalsIgnoreCase("epl")) {
            desc = context.getString(R.string.leuage_epl);
        } else if (is_league.equalsIgnoreCase("jpl")) {
            desc = context.getString(R.string.leuage_jpl);
        } else if (is_league.equalsIgnoreCase("athf")) {
            desc = context.getString(R.string.leuage_athf);
        } else if (is_league.equalsIgnoreCase("copaa")) {
            desc = context.getString(R.string.leuage_copaa);
        } else {
            desc = "" + str_league;
        }
         
        ret = (desc.isEmpty()) ? "" : desc;

        return ret;
    }

    /**
     * cal is parsed only to read the hour of day, while ret is parsed again and then shifted, so
     * the hour test always uses the unshifted time.
     */
    public Calendar getNotifyDateTime(String football_datetime) {

        Calendar ret = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Clearing both first means a parse failure leaves ret at the epoch start in the local
        // zone, with no day or minute shift applied.
        cal.clear();
        ret.clear();
        try {
            
            cal.setTime(s.parse(football_datetime));
            int hour = cal.get(Calendar.HOUR_OF_DAY);

            ret.setTime(s.parse(football_datetime));
            System.out.println("----------------- hour Chose DB ------------- " + hour);
            // Hours 00 to 04 inclusive (through 04:59) move to the next day, as the day's list
            // shows them after its evening. For example, day D at 02:30 becomes day D+1 at 02:15,
            // and 05:00 becomes 04:45 on the same day.
            if (hour >= 0 && hour < 5) {
                ret.add(Calendar.DATE, 1); // add next day
            }
            ret.add(Calendar.MINUTE, -15); // 15 minutes before

        } catch (ParseException e) {

            e.printStackTrace();
        }
        
        
        
        System.out.println("----------------- time Chose DB ------------- " + ret.getTime().toString());

        return ret;
    }

}
