package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.document.EpubReaderActivity;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

/** A new user taps the first title on Home: its quick view's View details and title open the book page, Read now the reader. */
@RunWith(AppTestRunner.class)
public class QuickViewNavigationTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void viewDetailsOpensTheBookPage() throws Exception {
        assertOpensTheBookPage(tap("viewDetails"));
    }

    @Test
    public void theTitleOpensTheBookPage() throws Exception {
        assertOpensTheBookPage(tap("pageTitle"));
    }

    private static void assertOpensTheBookPage(Intent page) {
        assertEquals(BookPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1001, page.getIntExtra("doc_id", 0));
        assertFalse(page.getBooleanExtra("direct_reading", true));
    }

    @Test
    public void readNowOpensTheReader() throws Exception {
        // A device with room for the book: Robolectric's file system reports no free space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        Intent page = tap("primaryButton");
        assertTrue("the book page opens to read", page.getBooleanExtra("direct_reading", false));

        android.app.Activity reader = AppStart.follow(Robolectric.buildActivity(BookPageActivity.class, page).setup().get());
        assertTrue(reader instanceof EpubReaderActivity);
    }

    /** Home's first title tapped, then the quick view's view of that name: the activity it starts. */
    private static Intent tap(String name) throws Exception {
        FragmentActivity home = (FragmentActivity) AppStart.home();
        AppStart.first(home.getWindow().getDecorView(), ThumbnailView.class).performClick();
        AppStart.settle();
        View quickView = home.getSupportFragmentManager().findFragmentByTag("QuickViewFragment").getView();
        quickView.findViewById(AppStart.id(home, name)).performClick();
        AppStart.settle();
        return Shadows.shadowOf(home).getNextStartedActivity();
    }
}
