/*
 * Book page behavior is checked against a local API server started for each test. Each activity
 * test starts BookPageActivity with a bare Document that carries only an id and a type. It then
 * polls the main looper in steps of 50 ms, up to 100 times, until the server-filled content
 * appears. The recursive shows helper finds visible text anywhere in the view tree. The synopsis
 * test needs no server and binds a SynopsisSection to an inflated layout directly.
 */
package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.bookpage.holders.SynopsisSection;
import app.resources.ResourceIds;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Bookmark2;
import com.solvirel.api.models.Document;
import com.solvirel.app.AppTestRunner;

import apiserver.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import resources.LayoutIds;

@RunWith(AppTestRunner.class)
public class BookPageTest {

    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalApiServer.start(0, null);
        // ApiClient is pointed at this test's server, so every request the page makes is answered
        // by it.
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePageShowsTheDocumentTheServerDescribes() throws Exception {
        // Only the id and type are set, so the title that must appear has to come from the
        // server's description of document 1002.
        Document known = new Document();
        known.setId(1002);
        known.setDocumentType("book");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class)
                .putExtra("doc", known)
                .putExtra("title", "");
        BookPageActivity activity = Robolectric.buildActivity(BookPageActivity.class, intent).setup().get();

        boolean shown = false;
        // Up to 100 passes of 50 ms, about five seconds, and each pass runs the main looper's
        // queued work before checking.
        for (int i = 0; i < 100 && !shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shows(activity.getWindow().getDecorView(), "Maps of the Inner Sea");
        }
        assertTrue(shown);
    }

    @Test
    public void thePageShowsTheTitlesRelatedToIt() throws Exception {
        Document known = new Document();
        known.setId(1001);
        known.setDocumentType("book");
        BookPageActivity activity = Robolectric.buildActivity(BookPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class).putExtra("doc", known).putExtra("title", "")).setup().get();

        // The other two titles of its category, from the server's related modules, in a carousel
        // below the page's details (laid out on a tall screen to reach it).
        View root = activity.getWindow().getDecorView();
        RecyclerView related = null;
        for (int i = 0; i < 100 && related == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Each pass lays the tree out at 320 by 20000, tall enough that the carousel below the
            // details is created. A normal height would leave it unbuilt.
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 320, 20000);
            // The carousel id is looked up by resource name, and the loop ends as soon as the view
            // exists.
            related = root.findViewById(activity.getResources().getIdentifier("carouselRecyclerView", "id", activity.getPackageName()));
        }
        assertTrue(shows(root, "More like this"));
        // Two items: the other titles of the category, not counting 1001 itself.
        assertEquals(2, related.getAdapter().getItemCount());
    }

    @Test
    public void theSaveButtonPutsTheTitleInTheLibrary() throws Exception {
        Document known = new Document();
        known.setId(1002);
        known.setDocumentType("book");
        BookPageActivity activity = Robolectric.buildActivity(BookPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class)
                        .putExtra("doc", known).putExtra("doc_id", 1002).putExtra("title", "")).setup().get();
        View save = null;
        // The loop continues while the save button is missing or not yet visible.
        for (int i = 0; i < 100 && (save == null || !save.isShown()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            save = activity.findViewById(ResourceIds.saveIconButton);
        }
        assertTrue("the page offers to save", save.isShown());
        save.performClick();

        // Starts empty so the loop keeps asking the server until the saved title appears.
        Bookmark2[] library = new Bookmark2[0];
        for (int i = 0; i < 100 && library.length == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // executeSync blocks the test thread on the request, while the idle before it lets the
            // click's work on the main looper go on.
            library = (Bookmark2[]) ApiClient.get(ApiRequest.LibraryDocumentsRequest.create()).executeSync().getData();
        }
        // Exactly one entry, and it must be the title that was saved.
        assertEquals(1, library.length);
        assertEquals(1002, library[0].getId());
    }

    @Test
    public void aCollapsedSynopsisOffersToReadMore() {
        // Inflated with no parent, and bound with a null first argument, so no activity or server
        // is involved.
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(LayoutIds.book_page_publisher_summary, null);
        Document document = new Document();
        // Twelve copies of the line with a break after each is enough text for the section to
        // collapse it.
        document.setDescription("A long synopsis.<br>".repeat(12));
        new SynopsisSection(null, view).bindDocument(document);
        assertEquals("Read more", ((TextView) view.findViewById(ResourceIds.synopsisMore)).getText().toString());
    }

    /**
     * A depth-first search that returns true on the first visible TextView whose text equals the
     * given string. isShown also needs every ancestor to be visible. contentEquals compares the
     * characters, so styled text still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
