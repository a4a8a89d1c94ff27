package ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseWorker;
import app.resources.ResourceIds;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.app.ratings_reviews.RatingAndReviewActivity;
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
        server = LocalApiServer.start(0, null);
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPostedRatingAndReviewReachesTheServer() throws Exception {
        Document document = new Document();
        document.setId(1001);
        document.setTitle("The Quiet Harbor");
        document.setDocumentType("book");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingAndReviewActivity.class)
                .putExtra("DOCUMENT", document)
                .putExtra("DOC_ID", 1001)
                .putExtra("RATING", 4);
        RatingAndReviewActivity activity = Robolectric.buildActivity(RatingAndReviewActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(ResourceIds.reviewInput)).setText("A calm, careful book about the sea and the people who wait for it.");
        ((Toolbar) activity.findViewById(ResourceIds.toolbar)).getMenu().performIdentifierAction(ResourceIds.postReviewItem, 0);
        CountDownLatch done = new CountDownLatch(1);
        DatabaseWorker.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        ReviewLegacy[] sent = new ReviewLegacy[0];
        for (int i = 0; i < 100 && sent.length == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = (ReviewLegacy[]) ApiClient.get(ApiRequest.ReviewListRequest.create(1001, 1)).executeSync().getData();
        }
        assertEquals(1, sent.length);
        assertEquals(4, sent[0].getRating());
    }
}
