package com.sydevia.tabswithswipe;

import android.app.ActionBar;

import androidx.fragment.app.Fragment;

import dalvik.system.CloseGuard;

import com.sydevia.stubs.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/**
 * The start: runs the app under Robolectric against the data server stand-in serving stubs/data,
 * prints what each tab shows, then opens the league table and prints the HTML file it wrote.
 * Run it with: mvn -q -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final List<Class<? extends Fragment>> TABS =
            Arrays.asList(TodayMatch.class, HighLigthMatch.class, AIResultMatch.class);

    @Test
    public void start() throws Exception {
        // The app leaves its cursors to the garbage collector; keep their reports out of the way.
        CloseGuard.setEnabled(false);
        DataServer.start(new File("stubs/data"));
        try {
            MainActivity activity = Screens.launch();
            ActionBar tabs = activity.getActionBar();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.selectTab(tabs.getTabAt(i));
                Screens.settle();
                System.out.println("== " + tabs.getTabAt(i).getText());
                Fragment tab = Screens.tab(activity, TABS.get(i));
                for (String row : Screens.rows(Screens.list(tab.getView()))) {
                    System.out.println("   " + row);
                }
            }
            Path table = Screens.openLeagueTable(activity);
            System.out.println("== League table, written to " + table);
            System.out.println(new String(Files.readAllBytes(table), StandardCharsets.UTF_8));
        } finally {
            DataServer.stop();
        }
    }
}
