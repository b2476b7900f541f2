package com.sydevia.tabswithswipe.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sydevia.tabswithswipe.HighLigthMatch;
import com.sydevia.tabswithswipe.AIResultMatch;
import com.sydevia.tabswithswipe.TodayMatch;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private String[] tabTitle;

    public TabsPagerAdapter(FragmentManager fm, String[] tabTitle) {
        super(fm);
        this.tabTitle = tabTitle;
    }

    /**
     * Position 0 is TodayMatch, 1 is HighLigthMatch and 2 is AIResultMatch. Any other index returns
     * null. tabTitle needs an entry for every index asked for.
     */
    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;

        String titleTab = tabTitle[i];

        switch (i){
            case 0:
                fragment = TodayMatch.newInstance(titleTab);
                // The app's tabs list every league.
                fragment.getArguments().putString("isType", "all");
                break;
            case 1:
                fragment = HighLigthMatch.newInstance(titleTab);
                break;
            case 2:
                fragment = AIResultMatch.newInstance(titleTab, "");
                fragment.getArguments().putString("isLeague", "all");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // This count must match the cases handled in getItem.
        return 3;
    }
}
