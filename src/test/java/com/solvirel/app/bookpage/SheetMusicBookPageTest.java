package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.AppStart;
import com.solvirel.app.AppTestRunner;
import com.solvirel.app.R;
import com.solvirel.app.discover_modules.ModulesActivity;

import java.util.ArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A sheet-music title found by search: its book page shows its difficulty and instrument, and its arranger; the instrument and the arranger open pages that list it. */
@RunWith(AppTestRunner.class)
public class SheetMusicBookPageTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void theBookPageShowsTheSheetMusicsInterestsAndContributor() throws Exception {
        Activity activity = AppStart.home();
        activity.findViewById(R.id.tabSearch).performClick();
        AppStart.settle();
        activity.findViewById(R.id.contentLayout).performClick();
        AppStart.settle();
        activity = AppStart.follow(activity);
        EditText query = activity.findViewById(R.id.searchInput);
        query.setText("nocturne");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.settle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Winter Nocturne", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The result opens its quick view, whose View details opens the book page.
        row.performClick();
        AppStart.settle();
        ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("QuickViewFragment").getView()
                .findViewById(R.id.viewDetails).performClick();
        AppStart.settle();
        Activity page = AppStart.follow(activity);
        assertEquals(BookPageActivity.class, page.getClass());

        // The sections sit below the page's details: laid out on a tall screen to reach them.
        View root = page.getWindow().getDecorView();
        boolean shown = false;
        for (int i = 0; i < 10 && !shown; i++) {
            tall(page);
            shown = AppStart.shows(root, "Intermediate") && AppStart.shows(root, "Piano") && AppStart.shows(root, "Jonas Hale") && AppStart.shows(root, "Arranger");
        }
        assertTrue(shown);

        // The instrument's icon opens its category's page.
        ArrayList<View> piano = new ArrayList<>();
        root.findViewsWithText(piano, "Piano", View.FIND_VIEWS_WITH_TEXT);
        ((View) piano.get(0).getParent()).performClick();
        AppStart.settle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ModulesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(306, next.getIntExtra("interest_id", 0));
        assertEquals("Piano", next.getStringExtra("page_title"));
        // Its page lists the catalog's titles of that instrument under its title.
        assertListed(Robolectric.buildActivity(ModulesActivity.class, next).setup().get(), "Piano");

        // Back on the book page, the arranger opens the profile that lists what he made.
        ArrayList<View> arranger = new ArrayList<>();
        tall(page).findViewsWithText(arranger, "Jonas Hale", View.FIND_VIEWS_WITH_TEXT);
        ((View) arranger.get(0).getParent()).performClick();
        AppStart.settle();
        Activity profile = AppStart.follow(page);
        assertEquals(ModulesActivity.class, profile.getClass());
        assertListed(profile, "Jonas Hale");
    }

    /** The page shows the title over its titles, whose one row is Winter Nocturne (its cover's title, as no cover loads). */
    private static void assertListed(Activity modules, String title) throws Exception {
        View root = tall(modules);
        assertTrue(AppStart.shows(root, title));
        assertTrue(AppStart.shows(root, "Winter Nocturne"));
    }

    /** The activity's screen, settled and laid out tall enough to hold all its rows. */
    private static View tall(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        AppStart.settle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return root;
    }
}
