/*
 * The book page's download is checked end to end against a per-test local API server. A PDF book
 * page is opened with a helper from ReadFromBookPageTest, and the test waits until Download is
 * shown and enabled. It then taps Download, runs the download service and polls for the stored
 * content file. Last, the library is searched for the title whose icon carries the downloaded
 * description.
 */
package com.solvirel.app.bookpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.sync.jobs.SyncWorkJobsTest;

import com.solvirel.api.ApiClient;
import com.solvirel.app.AppStart;
import com.solvirel.app.AppTestRunner;
import com.solvirel.app.R;
import com.solvirel.app.library.LibraryFragmentTest;
import com.solvirel.app.viewer.ReadFromBookPageTest;
import com.solvirel.data.download.SolvirelFileUtils;

import apiserver.LocalApiServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The book page's Download: a subscriber stores the PDF for offline reading, and the library shows it downloaded. */
@RunWith(AppTestRunner.class)
public class DownloadFromBookPageTest {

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
    public void aSubscriberDownloadsThePdfForOfflineReading() throws Exception {
        // The helper opens the page for the PDF title that this server serves, which is document
        // 1006, as the file path below shows.
        BookPageActivity page = ReadFromBookPageTest.openPdfBookPage(server);
        View download = page.findViewById(R.id.downloadButton);
        // Polls up to 100 times at 50 ms until the button is both visible and enabled.
        for (int i = 0; i < 100 && !(download.isShown() && download.isEnabled()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(download.isShown() && download.isEnabled());

        // SyncWorkJobsTest.deviceOnline is called with false before the tap.
        SyncWorkJobsTest.deviceOnline(false);
        download.performClick();
        // The service is run by the helper rather than by the activity's own start of it.
        ReadFromBookPageTest.runDownloadService();

        // The file named content inside the holder for document 1006 is where the PDF's bytes must
        // end up.
        File content = new File(SolvirelFileUtils.getDocumentFileHolder(RuntimeEnvironment.getApplication(), 1006).getFile(), "content");
        // The download service writes the file on its own thread.
        for (int i = 0; i < 100 && !content.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored bytes must equal exactly the PDF the helper serves.
        assertArrayEquals(ReadFromBookPageTest.pdf(), Files.readAllBytes(content.toPath()));

        // The library lists the saved title with its download icon in the downloaded state.
        String downloaded = RuntimeEnvironment.getApplication().getString(R.string.download_icon_downloaded);
        // The predicate needs the title and the downloaded description in the same library root
        // that libraryShows passes in.
        assertTrue(LibraryFragmentTest.libraryShows(root -> AppStart.shows(root, "Garden Planning Guide") && described(root, downloaded)));
    }

    /** Whether the view or one below it is shown with the content description. */
    private static boolean described(View view, String description) {
        // A null content description is compared as an empty string, so it never matches a
        // non-empty description.
        if (description.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription()) && view.isShown()) {
            return true;
        }
        // Searches the children depth first and stops at the first visible match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (described(((ViewGroup) view).getChildAt(i), description)) {
                    return true;
                }
            }
        }
        return false;
    }
}
