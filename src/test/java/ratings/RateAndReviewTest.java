/*
 * An end-to-end test of rating and reviewing a book against a local API server that each test
 * starts and stops, with ApiClient pointed at it. A reader signs in, taps a star on the book
 * page's rating bar, and the review editor opens from the intent that tap starts. Posting the
 * review finishes the editor; the test then polls the server until the review arrives, reopens the
 * book page to find the text, and follows its "see all" to the review list. laidOut, called
 * repeatedly in the polling loops, lets pending work run and lays out the whole window before each
 * look.
 */
package ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseWorker;
import app.featureflag.SessionCallback;
import app.injection2.UserManager;
import app.resources.ResourceIds;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.Session;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.ratings_reviews.RatingAndReviewActivity;
import com.solvirel.app.AppStart;
import com.solvirel.app.AppTestRunner;

import apiserver.LocalApiServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class RateAndReviewTest {

    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the server's authority then carries the one
        // chosen.
        server = LocalApiServer.start(0, null);
        // ApiClient must point at the local server before the first request, so this runs in
        // setup, before any test code.
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        // Stopping the server after each test frees its port and ends its state with the test.
        server.stop();
    }

    @Test
    public void aReviewRatedOnTheBookPageReachesTheServerAndShowsOnThePageAndItsList() throws Exception {
        // A signed-in reader (the reviews name their reviewer).
        UserManager.getInstance().loginAuth0("reviewer-token", "state-1", new SessionCallback() {
            @Override
            public void onSession(Session session) {
            }

            @Override
            public void onAccountResult(FailureInformation failure) {
            }
        });
        // Sign-in completes asynchronously and both callbacks are empty, so hasSession is the only
        // sign of success; the wait is capped at 100 rounds of 50 ms.
        for (int i = 0; i < 100 && !UserManager.getInstance().hasSession(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The book page's rating row opens the review editor with the star the reader taps (the fourth).
        Document document = new Document();
        document.setId(1001);
        document.setDocumentType("book");
        // The page intent carries the document, its id 1001 and an empty title, and is reused
        // later to reopen the page.
        Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class)
                .putExtra("doc", document).putExtra("doc_id", 1001).putExtra("title", "");
        BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, pageIntent).setup().get();
        RatingBar stars = null;
        // The rating bar may be missing or unmeasured at first; each laidOut call idles and lays
        // out again until it has a width.
        for (int i = 0; i < 100 && (stars == null || stars.getWidth() == 0); i++) {
            stars = laidOut(page).findViewById(ResourceIds.ratingBar);
        }
        assertTrue("the book page shows its rating row", stars != null && stars.isShown());
        long now = SystemClock.uptimeMillis();
        // x lies three quarters of the way across the bar's content width, between its paddings;
        // with no padding and a width of 400, x = 300. The rating of 4 asserted later is what this
        // point must give.
        float fourth = stars.getPaddingLeft() + 0.75f * (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight());
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, fourth, stars.getHeight() / 2f, 0));
        // getNextStartedActivity returns the intent the tap started without launching it, so the
        // editor is built from it next.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(RatingAndReviewActivity.class.getName(), intent.getComponent().getClassName());
        // Building the editor from the captured intent gives it the extras the book page put
        // there.
        RatingAndReviewActivity activity = Robolectric.buildActivity(RatingAndReviewActivity.class, intent).setup().get();

        String text = "A calm, careful book about the sea and the people who wait for it.";
        ((EditText) activity.findViewById(ResourceIds.reviewInput)).setText(text);
        ((Toolbar) activity.findViewById(ResourceIds.toolbar)).getMenu().performIdentifierAction(ResourceIds.postReviewItem, 0);
        CountDownLatch done = new CountDownLatch(1);
        DatabaseWorker.post(done::countDown);
        // The test waits up to 5 s for a task posted to DatabaseWorker to run, and fails if it
        // does not.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Idling afterwards runs anything posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        ReviewLegacy[] sent = new ReviewLegacy[0];
        // The server's review list for document 1001 is polled until it returns a review or 100
        // rounds pass.
        for (int i = 0; i < 100 && sent.length == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = (ReviewLegacy[]) ApiClient.get(ApiRequest.ReviewListRequest.create(1001, 1)).executeSync().getData();
        }
        assertEquals(1, sent.length);
        // Exactly one review reached the server, rated 4 by the tapped star.
        assertEquals(4, sent[0].getRating());

        // The book page, opened again, shows the review in its reviews section.
        BookPageActivity again = Robolectric.buildActivity(BookPageActivity.class, pageIntent).setup().get();
        // The reopened page loads its sections asynchronously, so the review text is looked for on
        // each new layout.
        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            shown = AppStart.shows(laidOut(again), text);
        }
        assertTrue("the book page shows the review", shown);

        // Its "see all" opens the list of the document's reviews, which reads them from the server.
        again.findViewById(ResourceIds.reviewsMoreButton).performClick();
        Intent all = shadowOf(again).getNextStartedActivity();
        // The list activity's class comes from the intent's component name, so the test follows
        // whichever activity "see all" starts.
        Activity list = Robolectric.buildActivity(Class.forName(all.getComponent().getClassName()).asSubclass(Activity.class), all)
                .setup().get();
        shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            shown = AppStart.shows(laidOut(list), text);
        }
        assertTrue("the reviews list shows the review", shown);
    }

    /** The activity's window, laid out on a tall screen (so the page's lower sections are bound) after a short wait. */
    private static View laidOut(Activity activity) throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        // The decor view holds the whole window, toolbar included, so text anywhere on screen can
        // be found.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return root;
    }

}
