/*
 * Checks ListViewAdapter end to end: a row shows its number, and clicking it starts
 * SingleItemView, which is built here from the very intent the click sent and shows the same
 * number.
 */
package com.sydevia.tabswithswipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListViewAdapterTest {

    @Test
    public void aTappedNumberOpensSingleItemViewShowingIt() {
        // A ListActivity gives the adapter a context that records started activities, and a
        // ListView to act as the parent.
        ListActivity host = Robolectric.buildActivity(ListActivity.class).setup().get();
        ListViewAdapter adapter = new ListViewAdapter(host, Arrays.asList(new Numbers("7"), new Numbers("9")));
        View row = adapter.getView(1, null, host.getListView());
        assertEquals("9", ((TextView) row.findViewById(R.id.num)).getText().toString());

        row.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        SingleItemView single = Robolectric.buildActivity(SingleItemView.class, opened).setup().get();

        assertEquals("9", ((TextView) single.findViewById(R.id.num)).getText().toString());
    }
}
