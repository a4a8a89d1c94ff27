/*
 * The support screen is opened from home, and the FAQ titles from the local help desk are read off
 * its ListView. A query is then submitted through the toolbar's search item, and the test settles
 * until the non-matching entry goes away. Finally it taps the matching row and reads the URL the
 * article WebView last loaded.
 */
package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ListView;
import androidx.appcompat.widget.SearchView;
import com.solvirel.app.support.SupportActivity;
import com.solvirel.app.ui.GlobalNavActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** The support screen without an entry URL: its FAQ list comes from the help desk's search, a search narrows it, and a tapped entry opens its article. */
@RunWith(AppTestRunner.class)
public class SupportFaqTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void theFaqListShowsNarrowsToASearchAndOpensAnEntry() throws Exception {
        Activity home = AppStart.home();
        // Both null arguments leave the screen without an entry to open, so it starts on the list.
        home.startActivity(SupportActivity.createIntent(home, null, null));
        Activity support = AppStart.follow(home);
        AppStart.settle();
        // AppStart.id resolves the view id by its resource name in the support activity's package.
        ListView list = support.findViewById(AppStart.id(support, "faqListView"));
        assertTrue(AppStart.shows(list, "How do I read a book offline?"));
        assertTrue(AppStart.shows(list, "How do I cancel my subscription?"));

        // The toolbar, and the search item in its menu, are reached through GlobalNavActivity.
        MenuItem search = ((GlobalNavActivity) support).getToolbar().getMenu().findItem(AppStart.id(support, "search_bar"));
        // The item is expanded first so its SearchView is active. Passing true to setQuery also
        // submits the query.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("offline", true);
        // The search's answer may take more than one settle on a loaded machine.
        for (int i = 0; i < 5 && AppStart.shows(list, "How do I cancel my subscription?"); i++) {
            // The loop stops as soon as the cancellation entry is gone, and runs at most five
            // extra settles. The asserts below judge the result either way.
            AppStart.settle();
        }
        assertTrue(AppStart.shows(list, "How do I read a book offline?"));
        assertFalse(AppStart.shows(list, "How do I cancel my subscription?"));

        // Every child row that shows the offline entry is clicked. ListView children are only the
        // rows laid out now, so the entry must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.shows(list.getChildAt(i), "How do I read a book offline?")) {
                list.getChildAt(i).performClick();
            }
        }
        AppStart.settle();
        WebView article = support.findViewById(AppStart.id(support, "faqWebView"));
        // The Robolectric shadow records the URL the WebView was last asked to load, which is the
        // tapped entry's article.
        assertEquals("https://support.example/entries/360001", Shadows.shadowOf(article).getLastLoadedUrl());
    }
}
