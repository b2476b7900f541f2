/*
 * Checks that a row from MyListAdapter, built through its activity constructor on a ListActivity
 * host, shows the map's title and matchtime entries in its title and match-time views.
 */
package com.sydevia.tabswithswipe.adapter;

import static org.junit.Assert.assertEquals;

import android.app.ListActivity;
import android.view.View;
import android.widget.TextView;

import com.sydevia.tabswithswipe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyListAdapterTest {

    @Test
    public void aRowMadeThroughTheActivityConstructorShowsItsMatch() {
        ListActivity host = Robolectric.buildActivity(ListActivity.class).setup().get();
        Map<String, Object> match = new HashMap<String, Object>();
        // img holds a drawable resource id; the test supplies it but checks only the two texts.
        match.put("img", R.drawable.bpl);
        match.put("title", "Home1 v Away1");
        match.put("matchtime", "19:30");
        List<Map<String, ?>> rows = new ArrayList<Map<String, ?>>();
        rows.add(match);

        // Passing null as the recycled view asks getView for a fresh row, with the host's ListView
        // as its parent.
        View row = new MyListAdapter(host, rows).getView(0, null, host.getListView());

        assertEquals("Home1 v Away1", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("19:30", ((TextView) row.findViewById(R.id.txtMatchTime)).getText().toString());
    }
}
