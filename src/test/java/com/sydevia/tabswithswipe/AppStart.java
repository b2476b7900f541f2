package com.sydevia.tabswithswipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import dalvik.system.CloseGuard;

import com.sydevia.stubs.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The start: runs the app under Robolectric against the data server stand-in serving stubs/data,
 * prints what each tab shows, then opens the league table and prints where its HTML was written.
 * Run it with: mvn -B test -Dtest=AppStart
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
            RoboMenu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            activity.onOptionsItemSelected(menu.getItem(0));
            Screens.settle();
            String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
            System.out.println("== League table: " + url);
            System.out.println(new String(Files.readAllBytes(Paths.get(url.replace("file:", ""))), StandardCharsets.UTF_8));
        } finally {
            DataServer.stop();
        }
    }
}
