/*
 * Checks the round trip of saving a document through LibraryMenuController. The first toggle marks
 * the document as in the library and adds it to the local database and to the local API server's
 * library; the second toggle undoes all three. The database write runs on DatabaseWorker and the
 * server write is queued, so each step waits for both before asserting.
 */
package com.solvirel.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.library2.LibraryMenuController;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Bookmark2;
import com.solvirel.api.models.Document;
import com.solvirel.app.AppTestRunner;

import apiserver.LocalApiServer;
import document.model.Document2;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(AppTestRunner.class)
public class SaveToLibraryTest {

    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; configureHost then points ApiClient at its
        // authority, so this test's requests reach it.
        server = LocalApiServer.start(0, null);
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        // Stopped after each test, so every test starts with its own server.
        server.stop();
    }

    @Test
    public void aSavedTitleIsInTheLibraryHereAndOnTheServerUntilItIsTakenOut() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        DocumentsDbAdapter database = DocumentsDbAdapter.getInstance(context);
        Document document = new Document();
        document.setId(1002);
        document.setTitle("Maps of the Inner Sea");
        document.setDocumentType("book");
        LibraryMenuController controller =
                new LibraryMenuController(context, new LibraryServices(database), document, new RoboMenuItem(context));

        controller.toggleLibraryState();
        finishDatabaseWork();
        assertTrue(document.isInLibrary());
        List<Document2> library = database.getBookmarkedDocuments();
        assertEquals(1, library.size());
        assertEquals(1002, library.get(0).getDocId());
        assertEquals(1, savedOnServer(1));

        controller.toggleLibraryState();
        finishDatabaseWork();
        assertFalse(document.isInLibrary());
        assertTrue(database.getBookmarkedDocuments().isEmpty());
        assertEquals(0, savedOnServer(0));
    }

    /**
     * This relies on the worker taking tasks in order: the latch's count-down marks the
     * controller's queued database work as reached. Idling the main looper then runs whatever that
     * work posted back before the assertions read state.
     */
    private static void finishDatabaseWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        DatabaseWorker.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's library as the app asks for it, once the queued write has reached it. */
    private static int savedOnServer(int expected) throws InterruptedException {
        // Starting at -1 makes the loop query at least once, even when expected is 0. It polls up
        // to 50 times, 50 ms apart, and returns the last count, so a mismatch shows the real size
        // in the assertion.
        int count = -1;
        for (int i = 0; i < 50 && count != expected; i++) {
            Thread.sleep(50);
            count = ((Bookmark2[]) ApiClient.get(ApiRequest.LibraryDocumentsRequest.create()).executeSync().getData()).length;
        }
        return count;
    }
}
