package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirel.app.scranalytics.ScranalyticsEngine3;
import com.solvirel.app.scranalytics.ScranalyticsLogStore;
import com.solvirel.app.update.CheckForUpdatesTask;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start as a new user sees it: the launcher activity, the intro's skip link, then the main
 * menu's Home screen with the tabs and modules of the local API (the start command's path).
 */
@RunWith(AppTestRunner.class)
public class MainMenuStartTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void launcherLeadsToHomeWithTheApisContent() throws Exception {
        Activity activity = AppStart.home();

        assertEquals(MainMenuActivity.class, activity.getClass());
        // Home is the fragment in the host that the main menu looks its current screen up in.
        assertTrue(((MainMenuActivity) activity).getSupportFragmentManager().findFragmentById(
                activity.getResources().getIdentifier("installFragmentHost", "id", activity.getPackageName())) instanceof com.solvirel.app.home.HomeFragmentPager);
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // The home structure's content types are the tabs; the home compilation's module is listed.
        assertTrue(texts.toString(), texts.contains("Books") && texts.contains("Podcasts"));
        assertTrue(texts.toString(), texts.contains("New on the shelf"));
        // Opening Home is logged through the app's trackers into its own analytics log.
        for (int i = 0; i < 100 && !loggedEvents().contains("TAB_SELECTED_HOME"); i++) {
            Thread.sleep(50);
        }
        assertTrue(loggedEvents().toString(), loggedEvents().contains("TAB_SELECTED_HOME"));
        // The start's update check settles on the API's answer (up to date) rather than retrying.
        assertTrue(CheckForUpdatesTask.Companion.getUpdateChecked());
    }

    private static List<String> loggedEvents() throws Exception {
        List<String> names = new ArrayList<>();
        ScranalyticsLogStore store = ScranalyticsLogStore.getInstance();
        for (String logId : store.listLogIds()) {
            List<JSONArray> rows = store.readLog(logId);
            for (int i = 0; rows != null && i < rows.size(); i++) {
                names.add(rows.get(i).getString(ScranalyticsEngine3.LogColumn.EVENT_NAME.ordinal()));
            }
        }
        return names;
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
