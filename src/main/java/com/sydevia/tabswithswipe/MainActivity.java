/*
 * Builds a pager of fragments and one action-bar tab from each entry of tab_titles, and keeps the
 * two in step both ways: swiping selects the matching tab and selecting a tab turns the pager to
 * its page. The single menu item lays the league table fragment over the whole content area on the
 * back stack, so the back key removes it again.
 */
package com.sydevia.tabswithswipe;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sydevia.tabswithswipe.adapter.TabsPagerAdapter;

/**
 * The launcher: three swiping tabs kept in step with the action bar's tabs, and a menu item that
 * shows the league table over them until the back key.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// One array feeds both the adapter and the tabs, so tab position i and page i always name
		// the same entry.
		String[] titles = getResources().getStringArray(R.array.tab_titles);
		viewPager = findViewById(R.id.pager);
		viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), titles));

		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		for (String title : titles) {
			actionBar.addTab(actionBar.newTab().setText(title).setTabListener(this));
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.league_table);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu item's own title becomes the fragment's title, and isLeague "all" is added to
		// the arguments bundle newInstance created, before the transaction commits.
		AIBallTable table = AIBallTable.newInstance(item.getTitle().toString(), "table");
		table.getArguments().putString("isLeague", "all");
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, table)
				.addToBackStack(null).commit();
		return true;
	}
}
