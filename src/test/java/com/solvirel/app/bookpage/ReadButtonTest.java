/*
 * The book page's calls to action are checked for two accounts. logIn signs a token in through
 * UserManager and waits for either callback. open starts the page for document 1002 and polls the
 * fragment's view model until its CTA pair equals the expected one. Only the subscriber's token is
 * marked subscribed on the server, so the same page yields OpenReader for one account and
 * Subscribe with a reader preview for the other. The subscriber test then presses the primary
 * button and expects the EPUB reader to start.
 */
package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import app.bookpage.BookPageViewModel.BookPageCTAs;
import app.bookpage.BookPageViewModel.CallToAction;
import app.featureflag.SessionCallback;
import app.injection2.UserManager;

import com.solvirel.api.ApiClient;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.Session;
import com.solvirel.app.AppTestRunner;
import com.solvirel.app.R;
import com.solvirel.app.document.EpubReaderActivity;

import apiserver.LocalApiServer;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The book page's Read button: a subscriber reads the book; anyone else is offered the subscription and a preview. */
@RunWith(AppTestRunner.class)
public class ReadButtonTest {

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
    public void aSubscriberReadsTheBook() throws Exception {
        logIn("subscriber-token");
        // The server marks this token as subscribed, which is what makes the page offer
        // OpenReader.
        server.subscribe("subscriber-token");
        // A device with room for the book: Robolectric's file system reports no free space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // The expected pair is OpenReader as the primary action and no second action.
        BookPageActivity page = open(new BookPageCTAs(CallToAction.OpenReader, null));

        page.findViewById(R.id.button_primary).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity stays null until the reader is started, so the loop polls it
            // with the main looper.
            next = shadowOf(page).getNextStartedActivity();
        }
        // Fails with a NullPointerException rather than a message if no activity was started
        // within about five seconds.
        assertEquals(EpubReaderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aReaderWhoDoesNotSubscribeIsOfferedTheSubscriptionAndAPreview() throws Exception {
        logIn("reader-token");
        // The test's only check is the assertEquals inside open, that the page shows Subscribe
        // with a reader preview.
        open(new BookPageCTAs(CallToAction.Subscribe, CallToAction.OpenReaderPreview));
    }

    private static void logIn(String idToken) throws Exception {
        // Counted down by either callback, so a failed login also ends the wait.
        CountDownLatch answered = new CountDownLatch(1);
        UserManager.getInstance().loginAuth0(idToken, "state-1", new SessionCallback() {
            @Override
            public void onSession(Session session) {
                answered.countDown();
            }

            @Override
            public void onAccountResult(FailureInformation failure) {
                answered.countDown();
            }
        });
        // Waits up to about five seconds, running the main looper's queued work so a callback
        // posted there can arrive.
        for (int i = 0; i < 100 && answered.getCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The session is checked here because the latch does not tell success from failure.
        assertTrue(UserManager.getInstance().hasSession());
    }

    /** The book page of "Maps of the Inner Sea", once its buttons are the ones expected. */
    private static BookPageActivity open(BookPageCTAs expected) throws Exception {
        Document known = new Document();
        known.setId(1002);
        known.setDocumentType("book");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class)
                .putExtra("doc", known)
                .putExtra("doc_id", 1002)
                .putExtra("title", "");
        BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, intent).setup().get();
        // The fragment is found under the tag BookPageActivity, and its view model holds the CTAs
        // the page shows.
        BookPageFragment fragment = (BookPageFragment) page.getSupportFragmentManager().findFragmentByTag("BookPageActivity");
        BookPageCTAs shown = null;
        // shown starts as null, and expected.equals(null) is false, so the loop always runs at
        // least one pass.
        for (int i = 0; i < 100 && !expected.equals(shown); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = fragment.getViewModel().getCtasLiveData().getValue();
        }
        assertEquals(expected, shown);
        return page;
    }
}
