package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.database.DatabaseWorker;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.app.AppTestRunner;
import com.solvirel.app.bookpage.BookPageActivity;

import apiserver.LocalApiServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opening a stored PDF to read, as the library opens it (DocumentLauncher's extras with direct
 * reading): the book page hands it to the page reader, which builds its screen for that document.
 */
@RunWith(AppTestRunner.class)
public class ReadFromBookPageTest {

    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalApiServer.start(0, null);
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aStoredPdfOpensInThePageReader() throws Exception {
        // The app stores what documents/info answers.
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(1006)).executeSync();
        CountDownLatch stored = new CountDownLatch(1);
        DatabaseWorker.post(stored::countDown);
        assertTrue(stored.await(5, TimeUnit.SECONDS));

        Document document = new Document();
        document.setId(1006);
        document.setDocumentType("document");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class)
                .putExtra("doc", document)
                .putExtra("doc_id", 1006)
                .putExtra("title", "")
                .putExtra("direct_reading", true);
        BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(DocumentViewActivity.class.getName(), next.getComponent().getClassName());

        DocumentViewActivity reader = Robolectric.buildActivity(DocumentViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = reader.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof PdfReaderFragment);
        assertTrue(shown.isResumed() && shown.getView().isShown());
        assertEquals("Garden Planning Guide", ((BaseDocumentViewFragment) shown).document.getTitle());
    }
}
