/*
 * Selects the Home tab at index 2 and lays the whole window out on a very tall screen. It clicks
 * the first "View all", follows the activity that starts and collects the texts under its window.
 * It then checks that the list holds Fiction and Nonfiction but neither Podcasts nor News.
 */
package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.solvirel.app.discover_modules.ModulesActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Home's Audiobooks tab ends with the categories that hold audiobooks; their View all lists just those. */
@RunWith(AppTestRunner.class)
public class HomeCategoriesTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void theAudiobooksTabsViewAllListsTheirCategories() throws Exception {
        Activity activity = AppStart.home();
        ((TabLayout) activity.findViewById(AppStart.id(activity, "tabLayout"))).getTabAt(2).select();
        AppStart.settle();
        View root = activity.getWindow().getDecorView();
        // A RecyclerView binds only the rows that fit, so the 20000-pixel height lets the
        // categories at the tab's end be laid out and found.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 20000);
        ArrayList<View> viewAll = new ArrayList<>();
        root.findViewsWithText(viewAll, "View all", View.FIND_VIEWS_WITH_TEXT);
        // The first match is taken, and get(0) throws if no "View all" was laid out.
        viewAll.get(0).performClick();
        AppStart.settle();
        activity = AppStart.follow(activity);
        // Gives the followed ModulesActivity time to load its modules before its texts are read.
        AppStart.settle();

        assertEquals(ModulesActivity.class, activity.getClass());
        List<String> texts = new ArrayList<>();
        MainMenuStartTest.collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Fiction") && texts.contains("Nonfiction"));
        assertFalse(texts.toString(), texts.contains("Podcasts") || texts.contains("News"));
    }
}
