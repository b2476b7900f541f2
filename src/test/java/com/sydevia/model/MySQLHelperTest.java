package com.sydevia.model;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MySQLHelperTest {

    @Test
    public void createDataBaseCopiesTheAssetAndStoresMatches() throws Exception {
        MySQLHelper db = new MySQLHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.insertCh("2", "3", "C v D", "2030-01-02", "21:00", "BPL", "Week 1");
        db.insertCh("1", "7", "A v B", "2030-01-02", "19:00", "GPL", "Week 1");

        assertEquals(Arrays.asList("2030-01-02"), db.getTodayFootballsDate("2030-01-01", "2030-01-03", "all"));
        assertEquals("A v B", db.getFootballsByDate("2030-01-02", "all").get(0).getDETAIL());
        assertEquals("C v D", db.getFootballsByDate("2030-01-02", "all").get(1).getDETAIL());
    }
}
