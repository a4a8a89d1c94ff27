/*
 * Signs in, posts eleven reviews of document 1001 through the API client, then opens the reviews
 * screen for that document and lays its list out again and again so each page's loading row binds.
 * It then reads every item from the list adapter's data provider and checks both how many there
 * are and how many distinct texts they hold.
 */
package com.solvirel.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import app.bookpage2.ReviewsFragment;
import app.carousel.widgets.PagedListAdapter;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.DocumentFile;
import com.solvirel.api.models.legacy.ReviewLegacy;
import java.util.HashSet;
import java.util.Set;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A book's reviews list loads page after page as its end comes into view, each review once. */
@RunWith(AppTestRunner.class)
public class ReviewsPagingTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void theReviewsListPagesThroughEveryReviewOnce() throws Exception {
        Activity activity = AppStart.home();
        AppStart.signIn();
        for (int i = 1; i <= 11; i++) {
            // Each text carries its number ("Review 1" to "Review 11"), so a review loaded twice
            // shows up as a repeated text.
            ApiClient.post(ApiRequest.ReviewCreateLegacyRequest.create(1001, 4, "Review " + i)).executeSync();
        }
        ReviewsFragment.start(activity, ((DocumentFile[]) ApiClient.get(ApiRequest.DocumentInfoRequest.create(1001)).executeSync().getData())[0].getDoc());
        activity = AppStart.follow(activity);
        AppStart.settle();
        ListView list = activity.findViewById(AppStart.id(activity, "reviewsList"));
        // A screen tall enough to show every row, so the loading row at the end binds and asks for the next page.
        for (int i = 0; i < 4; i++) {
            // Each pass binds the rows now shown; settling afterwards lets the requested page
            // arrive before the next pass.
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 20000);
            AppStart.settle();
        }

        PagedListAdapter pages = (PagedListAdapter) list.getAdapter();
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < pages.getDataProvider().getAdapter().getCount(); i++) {
            texts.add(((ReviewLegacy) pages.getDataProvider().getAdapter().getItem(i)).getReviewText());
        }
        assertEquals(11, pages.getDataProvider().getAdapter().getCount());
        // A duplicate standing in for a missing review would pass the count above but fail here.
        assertEquals(11, texts.size());
    }
}
