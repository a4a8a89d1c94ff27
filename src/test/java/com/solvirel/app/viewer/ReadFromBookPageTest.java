/*
 * Drives a book page and the readers it opens, against a local API server started fresh for each
 * test. openPdfBookPage serves the generated PDF, signs in as a subscriber and waits until the
 * page offers OpenReader. readPdfFromBookPage then clicks the primary button, builds the
 * DocumentViewActivity the page started and runs the DownloadService the app asked for.
 * writeDownloadedPdf instead places the file where a finished download leaves it, for tests that
 * skip the download. The tests check the shown fragment, page count, swipe, end-of-reading banner,
 * overflow menu and an EPUB opened with direct reading, and most waits poll the main looper in
 * bounded 50 ms steps.
 */
package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.bookpage.BookPageViewModel.BookPageCTAs;
import app.bookpage.BookPageViewModel.CallToAction;
import annotation.pages.DocumentAnnotationsPageFragment;
import annotation.pages.DocumentChaptersPageFragment;
import app.database.DatabaseWorker;
import app.download.DownloadUtils;

import com.pspdfkit.ui.PdfFragment;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.app.AppStart;
import com.solvirel.app.AppTestRunner;
import com.solvirel.app.R;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.document.EpubReaderActivity;
import com.solvirel.data.download.DownloadService;
import com.solvirel.data.download.SolvirelFileUtils;
import com.solvirel.presentation.document.EpubReaderFragment;

import apiserver.LocalApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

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
        // Points ApiClient at this test's server before any test body runs, since the helpers send
        // their requests through ApiClient.
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The PDF's file (1006): two 300x400 pages (the highlight test uses it too). */
    public static byte[] pdf() {
        // ISO-8859-1 turns each character into one byte, so the PDF text is written unchanged; the
        // Kids array and /Count 2 give the page count that the tests assert.
        return ("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
                + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>> endobj\n"
                + "3 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 300 400]>> endobj\n"
                + "4 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 300 400]>> endobj\n"
                + "trailer <</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The stored PDF's file (1006), as a finished download leaves it. */
    static void writeDownloadedPdf() throws Exception {
        // The returned path is the document's file itself, so mkdirs creates its parent first and
        // Files.write can create the file.
        File pdf = SolvirelFileUtils.getDocumentDir(RuntimeEnvironment.getApplication(), 1006);
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), pdf());
        DownloadUtils.setOfflineState(1006, -2);
    }

    /** The book page of the PDF (1006), whose file the API serves, as a subscriber sees it on a device with room for the file. */
    public static BookPageActivity openPdfBookPage(LocalApiServer server) throws Exception {
        // The temporary file is deleted when the JVM exits; the server hands out its contents as
        // document 1006's file.
        File file = File.createTempFile("doc-1006", ".pdf");
        file.deleteOnExit();
        Files.write(file.toPath(), pdf());
        server.serveFile(1006, file);
        // The second sign-in comes after subscribe, so the session is set up again once the server
        // has the subscription.
        AppStart.signIn();
        server.subscribe("provider-token");
        AppStart.signIn();
        // Robolectric's file system reports no free space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // The page starts with only the id and type; the title extra below is empty.
        Document known = new Document();
        known.setId(1006);
        known.setDocumentType("document");
        BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class)
                .putExtra("doc", known).putExtra("doc_id", 1006).putExtra("title", "")).setup().get();
        BookPageFragment fragment = (BookPageFragment) page.getSupportFragmentManager().findFragmentByTag("BookPageActivity");
        // Polls up to 100 times, about 5 seconds, until the view model's call-to-action value
        // equals OpenReader with no second action, checked through equals on a newly built
        // BookPageCTAs; on timeout the loop simply ends and the page is returned as it is.
        for (int i = 0; i < 100 && !new BookPageCTAs(CallToAction.OpenReader, null).equals(fragment.getViewModel().getCtasLiveData().getValue()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    /** Runs the download service that the app started, as Android would, and lets what it posts arrive. */
    public static void runDownloadService() throws Exception {
        // Waits up to about 5 seconds for the app to request a service; getNextStartedService
        // removes the intent it returns, so each poll sees only new requests.
        Intent download = null;
        for (int i = 0; i < 100 && download == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // create followed by startCommand with flags 0 and start id 1 runs onStartCommand the way
        // a first start from the system would.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // Then 60 rounds of 50 ms, about 3 seconds of both real and looper time, let the
        // download's background work finish and its posted results run.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A subscriber's Read on the PDF's book page: the reader that the page starts, once the download service has fetched the file. */
    static DocumentViewActivity readPdfFromBookPage(LocalApiServer server) throws Exception {
        BookPageActivity page = openPdfBookPage(server);
        // Once the page shows OpenReader, button_primary is the control that starts reading.
        page.findViewById(R.id.button_primary).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page).getNextStartedActivity();
        }
        // The reader is built from the very intent the page started, so it gets the page's extras.
        assertEquals(DocumentViewActivity.class.getName(), next.getComponent().getClassName());
        DocumentViewActivity reader = Robolectric.buildActivity(DocumentViewActivity.class, next).setup().get();
        // The download service only runs after the reader exists, so the reader is already open
        // when the file arrives.
        runDownloadService();
        return reader;
    }

    /** Opens the stored document from its book page; returns the reader activity the page starts. */
    private Intent readFromBookPage(int id, String documentType, String readerType) throws Exception {
        // The app stores what documents/info answers.
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(id)).executeSync();
        // Waits up to 5 seconds for a task posted to DatabaseWorker to run, so that storage work
        // queued before it for the info response has been reached before the page opens.
        CountDownLatch stored = new CountDownLatch(1);
        DatabaseWorker.post(stored::countDown);
        assertTrue(stored.await(5, TimeUnit.SECONDS));

        Document document = new Document();
        document.setId(id);
        document.setDocumentType(documentType);
        document.setReaderType(readerType);
        // No click follows: with direct_reading set, the test only waits for the page to start the
        // next activity.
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
        // Returns null if the page started nothing within about 5 seconds.
        return next;
    }

    @Test
    public void aSubscribersReadFetchesThePdfAndShowsItsPages() throws Exception {
        DocumentViewActivity reader = readPdfFromBookPage(server);

        Fragment shown = reader.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(shown instanceof PdfReaderFragment);
        assertTrue(shown.isResumed() && shown.getView().isShown() && !reader.isFinishing());
        // The intent's title extra was empty, so this title comes from the API's document info for
        // 1006.
        assertEquals("Garden Planning Guide", ((BaseDocumentViewFragment) shown).document.getTitle());
        PdfFragment viewer = (PdfFragment) reader.getSupportFragmentManager().findFragmentByTag("PDFViewFragment");
        // 2 is the page count of the PDF built by pdf().
        assertEquals(2, viewer.getDocument().getPageCount());
    }

    @Test
    public void aSwipeTurnsThePage() throws Exception {
        DocumentViewActivity reader = readPdfFromBookPage(server);
        swipeToNextPage(reader);

        PdfFragment viewer = (PdfFragment) reader.getSupportFragmentManager().findFragmentByTag("PDFViewFragment");
        // Index 1 is the second and last page of the two-page PDF.
        assertEquals(1, viewer.getPageIndex());
    }

    /**
     * Read to the end (the PDF's last page), the reader's end-of-reading banner opens the end-of-reading page: the
     * header for the document read (its vote) and the API's titles related to it.
     */
    @Test
    public void atTheEndTheBannerOpensTheEndOfReadingPage() throws Exception {
        DocumentViewActivity reader = readPdfFromBookPage(server);
        swipeToNextPage(reader);
        // A tap in the middle of the page shows the reader's controls, and with them the banner.
        View screen = reader.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap at the centre of the decor
        // view.
        reader.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        // Advancing the looper by 500 ms runs posts delayed up to that time before the banner is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(reader.findViewById(R.id.garteVoBanner).isShown());
        reader.findViewById(R.id.end_of_reading_banner_container).performClick();
        Activity page = AppStart.follow(reader);
        AppStart.settle();

        assertTrue(page instanceof GarteVoActivity);
        View modules = page.findViewById(R.id.moduleList);
        // The header text is read from resources, so the check follows whatever string the app
        // defines.
        assertTrue(AppStart.shows(modules, page.getString(R.string.voteDefaultHeader)));
        // The related title is served by the local API server.
        assertTrue(AppStart.shows(modules, "A Short History of Salt"));
    }

    /** A swipe from right to left across the middle of the screen. */
    private static void swipeToNextPage(DocumentViewActivity reader) throws Exception {
        View screen = reader.getWindow().getDecorView();
        int width = screen.getWidth();
        int y = screen.getHeight() / 2;
        long time = SystemClock.uptimeMillis();
        // Starts at 90% of the width; the loop moves to 80%, 70% and on down to 10% at +10 to +80
        // ms (i from 8 down to 1 gives x = width * i / 10 at (9 - i) * 10 ms), and the up at 10%
        // comes at +90 ms, a leftward swipe of 80% of the width.
        reader.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        for (int i = 8; i >= 1; i--) {
            reader.dispatchTouchEvent(MotionEvent.obtain(time, time + (9 - i) * 10, MotionEvent.ACTION_MOVE, width * i / 10f, y, 0));
        }
        reader.dispatchTouchEvent(MotionEvent.obtain(time, time + 90, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
        // 20 rounds of 50 ms, about one second of real and looper time, let the page turn finish.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theOverflowMenuOpensTheBookmarksAndTheContents() throws Exception {
        DocumentViewActivity reader = readPdfFromBookPage(server);

        // clickMenuItem returns true when the menu item was found and handled.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.menuOverflow));
        reader.findViewById(R.id.overflow_bookmarks_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment bookmarks = reader.getSupportFragmentManager().findFragmentById(R.id.chaptersContainer);
        assertTrue(bookmarks instanceof DocumentAnnotationsPageFragment && bookmarks.isResumed() && bookmarks.getView().isShown());

        // Pops the bookmarks fragment first, so the contents check sees what the second button
        // puts in chaptersContainer.
        reader.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(shadowOf(reader).clickMenuItem(R.id.menuOverflow));
        reader.findViewById(R.id.overflow_toc_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment contents = reader.getSupportFragmentManager().findFragmentById(R.id.chaptersContainer);
        assertTrue(contents instanceof DocumentChaptersPageFragment && contents.isResumed() && contents.getView().isShown());
    }

    @Test
    public void aStoredEpubBookOpensInTheEpubReader() throws Exception {
        // The book page's view model navigates through the app's router (EpubReaderNavigateCase).
        Intent next = readFromBookPage(1001, "book", "epub");
        assertEquals(EpubReaderActivity.class.getName(), next.getComponent().getClassName());
        // doc_id carries the id the book page was opened with.
        assertEquals(1001, next.getIntExtra("doc_id", 0));

        EpubReaderActivity reader = Robolectric.buildActivity(EpubReaderActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = reader.getSupportFragmentManager().findFragmentByTag("EpubReaderFragment");
        assertTrue(shown instanceof EpubReaderFragment);
        assertTrue(shown.isResumed() && shown.getView().isShown());
    }
}
