package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.database.DatabaseWorker;
import app.download.DownloadUtils;

import com.pspdfkit.ui.PdfFragment;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.app.AppTestRunner;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.document.EpubReaderActivity;
import com.solvirel.data.download.SolvirelFileUtils;
import com.solvirel.presentation.document.EpubReaderFragment;

import apiserver.LocalApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opening a stored document to read, as the library opens it (DocumentLauncher's extras with direct
 * reading): the book page hands a PDF to the page reader, whose viewer shows its file's pages, and an EPUB book to
 * the EPUB reader.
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

    /** The stored PDF's file (1006), as a finished download leaves it: two 300x400 pages (the highlight test uses it too). */
    static void writeDownloadedPdf() throws Exception {
        File pdf = SolvirelFileUtils.getDocumentDir(RuntimeEnvironment.getApplication(), 1006);
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
                + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>> endobj\n"
                + "3 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 300 400]>> endobj\n"
                + "4 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 300 400]>> endobj\n"
                + "trailer <</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        DownloadUtils.setOfflineState(1006, -2);
    }

    /** Opens the stored document from its book page; returns the reader activity the page starts. */
    private Intent readFromBookPage(int id, String documentType, String readerType) throws Exception {
        // The app stores what documents/info answers.
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(id)).executeSync();
        CountDownLatch stored = new CountDownLatch(1);
        DatabaseWorker.post(stored::countDown);
        assertTrue(stored.await(5, TimeUnit.SECONDS));

        Document document = new Document();
        document.setId(id);
        document.setDocumentType(documentType);
        document.setReaderType(readerType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class)
                .putExtra("doc", document)
                .putExtra("doc_id", id)
                .putExtra("title", "")
                .putExtra("direct_reading", true);
        BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aStoredPdfOpensInThePageReader() throws Exception {
        Intent next = readFromBookPage(1006, "document", "pdf");
        assertEquals(DocumentViewActivity.class.getName(), next.getComponent().getClassName());
        writeDownloadedPdf();

        DocumentViewActivity reader = Robolectric.buildActivity(DocumentViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = reader.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof PdfReaderFragment);
        assertTrue(shown.isResumed() && shown.getView().isShown());
        assertEquals("Garden Planning Guide", ((BaseDocumentViewFragment) shown).document.getTitle());
        PdfFragment viewer = (PdfFragment) reader.getSupportFragmentManager().findFragmentByTag("PDFViewFragment");
        assertEquals(2, viewer.getDocument().getPageCount());
    }

    @Test
    public void aStoredEpubBookOpensInTheEpubReader() throws Exception {
        // The book page's view model navigates through the app's router (EpubReaderNavigateCase).
        Intent next = readFromBookPage(1001, "book", "epub");
        assertEquals(EpubReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("doc_id", 0));

        EpubReaderActivity reader = Robolectric.buildActivity(EpubReaderActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = reader.getSupportFragmentManager().findFragmentByTag("EpubReaderFragment");
        assertTrue(shown instanceof EpubReaderFragment);
        assertTrue(shown.isResumed() && shown.getView().isShown());
    }
}
