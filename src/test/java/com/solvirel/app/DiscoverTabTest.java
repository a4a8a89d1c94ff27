package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.bookpage.BookPageViewModel;
import app.bookpage.BookPageViewModel.CallToAction;
import app.carousel.widgets.ViewAdapters;
import app.discover.modules2.ModuleListAdapter;
import app.resources.ResourceIds;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.discover_modules.ModulesActivity;
import com.solvirel.app.search.SearchActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.modules.DiscoverFragment;
import com.solvirel.presentation.modules.DocumentListFragment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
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

        // A second and a third query each replace the results with their own.
        String[][] queries = {{"notes", "Field Notes, Episode 12", "The Quiet Harbor"}, {"salt", "A Short History of Salt", "Field Notes, Episode 12"}};
        for (String[] q : queries) {
            query.setText(q[0]);
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppStart.settle();
            texts = texts(activity);
            assertTrue(texts.toString(), texts.contains(q[1]));
            assertFalse(texts.toString(), texts.contains(q[2]));
        }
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
    public void aCategorysSeeAllOpensItsListOnItsOwnScreen() throws Exception {
        Activity activity = openSeeAll();

        assertEquals(SingleFragmentActivity.class, activity.getClass());
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer) instanceof DocumentListFragment);
        // Each of the category's titles shows on its own row alone: beside its cover and on the cover's title
        // placeholder, as no cover image loads here (each row binds its own title).
        RecyclerView list = activity.findViewById(ResourceIds.moduleList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        AppStart.settle();
        List<String> texts = texts(activity);
        for (String title : new String[] {"The Quiet Harbor", "Maps of the Inner Sea", "Night Trains"}) {
            assertEquals(texts.toString(), 2, Collections.frequency(texts, title));
        }
    }

    /** Signed in without a subscription: a See all row opens its book page, whose Subscribe opens the account flow. */
    @Test
    public void aSeeAllRowOpensItsBookPageWhoseSubscribeOpensTheAccountFlow() throws Exception {
        Activity list = openSeeAll();
        AppStart.signIn();
        AppStart.settle();
        View root = list.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        AppStart.settle();
        ArrayList<View> lists = new ArrayList<>();
        root.findViewsWithText(lists, "Ines Varga", View.FIND_VIEWS_WITH_TEXT);
        View row = lists.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppStart.settle();
        Activity page = AppStart.follow(list);
        assertEquals(BookPageActivity.class, page.getClass());
        BookPageViewModel model = ((BookPageFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("BookPageActivity")).getViewModel();
        for (int i = 0; i < 10 && (model.getCtasLiveData().getValue() == null || model.getCtasLiveData().getValue().getPrimary() != CallToAction.Subscribe); i++) {
            AppStart.settle();
        }

        page.findViewById(AppStart.id(page, "button_primary")).performClick();
        AppStart.settle();
        assertEquals(AccountFlowActivity.class, AppStart.follow(page).getClass());
    }

    /** A category's carousel shows its See all again when its row is rebound after an author carousel hid it. */
    @Test
    public void aCarouselReboundAfterAnAuthorCarouselShowsItsSeeAll() throws Exception {
        Activity activity = openFiction();
        View more = activity.findViewById(AppStart.id(activity, "moreButton"));
        View row = more;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView modules = (RecyclerView) row.getParent();
        RecyclerView.ViewHolder holder = modules.getChildViewHolder(row);
        int position = holder.getBindingAdapterPosition();
        DiscoverModule module = ViewAdapters.findAdapter(modules.getAdapter(), ModuleListAdapter.class).getModule(position).getApiModule();
        Map<String, Object> auxData = module.getAuxData();

        module.setAuxData(Collections.singletonMap("header_type", DiscoverModule.ModuleSource.AUTHOR_DOCUMENT_CAROUSEL.id));
        modules.getAdapter().onBindViewHolder(holder, position);
        module.setAuxData(auxData);
        modules.getAdapter().onBindViewHolder(holder, position);

        assertEquals(View.VISIBLE, more.getVisibility());
    }

    /** Discover's Fiction category, then its module's See all. */
    private static Activity openSeeAll() throws Exception {
        Activity activity = openFiction();
        activity.findViewById(AppStart.id(activity, "moreButton")).performClick();
        AppStart.settle();
        return AppStart.follow(activity);
    }

    /** Discover's Fiction category, on its own screen. */
    private static Activity openFiction() throws Exception {
        Activity activity = openDiscover();
        ArrayList<View> categories = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(categories, "Fiction", View.FIND_VIEWS_WITH_TEXT);
        categories.get(0).performClick();
        AppStart.settle();
        activity = AppStart.follow(activity);
        AppStart.settle();
        return activity;
    }

    /**
     * The start as MainMenuStartTest takes it, then a tap on the bottom bar's search tab, laid out on a phone's screen
     * (the modules reach below Robolectric's default one, which lays out only the rows it shows).
     */
    private static MainMenuActivity openDiscover() throws Exception {
        Activity activity = AppStart.home();
        activity.findViewById(AppStart.id(activity, "tabSearch")).performClick();
        View root = activity.getWindow().getDecorView();
        ArrayList<View> categories = new ArrayList<>();
        // Until the API's modules are laid out (a loaded machine can take longer than one settle).
        for (int i = 0; i < 10 && categories.isEmpty(); i++) {
            AppStart.settle();
            forceLayout(root);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.findViewsWithText(categories, "Fiction", View.FIND_VIEWS_WITH_TEXT);
        }
        return (MainMenuActivity) activity;
    }

    /**
     * Marks the view and all below it for layout: the categories' list can miss its items for good when their
     * layout request comes while the modules' list is laid out (it has them, with no rows and no request pending).
     */
    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        MainMenuStartTest.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
