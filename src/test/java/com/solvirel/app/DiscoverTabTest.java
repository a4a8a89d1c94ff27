package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.solvirel.app.discover_modules.ModulesActivity;
import com.solvirel.app.search.SearchActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.modules.DiscoverFragment;
import com.solvirel.presentation.modules.DocumentListFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import resources.ViewIds;

/**
 * The main menu's Discover tab (the bottom bar's search tab), the search and the category pages it
 * opens, as a new user reaches them from the start, with the modules and results of the local API.
 */
@RunWith(AppTestRunner.class)
public class DiscoverTabTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void discoverTabShowsTheApisModules() throws Exception {
        MainMenuActivity activity = openDiscover();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(AppStart.id(activity, "installFragmentHost")) instanceof DiscoverFragment);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("New on the shelf") && texts.contains("The Quiet Harbor"));
    }

    @Test
    public void searchFromDiscoverShowsMatchingTitles() throws Exception {
        Activity activity = openDiscover();
        activity.findViewById(AppStart.id(activity, "contentLayout")).performClick();
        AppStart.settle();
        activity = AppStart.follow(activity);
        EditText query = activity.findViewById(AppStart.id(activity, "searchInput"));
        query.setText("harbor");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.settle();

        assertEquals(SearchActivity.class, activity.getClass());
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("The Quiet Harbor") && texts.contains("Mara Ellis"));
        assertFalse(texts.toString(), texts.contains("Night Trains"));
    }

    @Test
    public void categoryFromDiscoverShowsItsTitles() throws Exception {
        Activity activity = openDiscover();
        ArrayList<View> categories = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(categories, "Fiction", View.FIND_VIEWS_WITH_TEXT);
        categories.get(0).performClick();
        AppStart.settle();
        activity = AppStart.follow(activity);
        AppStart.settle();

        assertEquals(ModulesActivity.class, activity.getClass());
        assertTrue(texts(activity).toString(), texts(activity).contains("Fiction"));
        // The category's three books, from the local API's catalog.
        assertEquals(3, ((RecyclerView) activity.findViewById(AppStart.id(activity, "carouselRecyclerView"))).getAdapter().getItemCount());
    }

    @Test
    public void aCategorysSeeAllListsItsTitlesOnItsOwnScreen() throws Exception {
        Activity activity = openDiscover();
        ArrayList<View> categories = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(categories, "Fiction", View.FIND_VIEWS_WITH_TEXT);
        categories.get(0).performClick();
        AppStart.settle();
        activity = AppStart.follow(activity);
        AppStart.settle();
        activity.findViewById(AppStart.id(activity, "moreButton")).performClick();
        AppStart.settle();
        activity = AppStart.follow(activity);

        assertEquals(SingleFragmentActivity.class, activity.getClass());
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer) instanceof DocumentListFragment);
        // The category's titles, as the local API pages them.
        AppStart.settle();
        assertTrue(texts(activity).toString(), texts(activity).contains("Maps of the Inner Sea"));
    }

    /** The start as MainMenuStartTest takes it, then a tap on the bottom bar's search tab. */
    private static MainMenuActivity openDiscover() throws Exception {
        Activity activity = AppStart.home();
        activity.findViewById(AppStart.id(activity, "tabSearch")).performClick();
        AppStart.settle();
        return (MainMenuActivity) activity;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        MainMenuStartTest.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
