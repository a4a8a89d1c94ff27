/*
 * Applies the current user's rating changes to a Document and a local review store, and provides
 * threshold tests and reads-count text. The public rate and clear methods pass a lambda to
 * DatabaseWorker.post. Inside it, updateUserReview loads the stored review, then inserts, updates
 * or deletes it and adjusts the document's rating counts. It then posts a RatingUpdate on the
 * EventBus and logs an analytics event. The Document changes only when that lambda runs, not
 * inside the public call itself.
 */
package ratings;

import app.analytics.SolvirelAnalytics;

import app.database.DatabaseWorker;

import app.di3.ServiceLocator;

import res.Plurals;

import app.audiobook.ReviewStore;


import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.Rating;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.scranalytics.Scranalytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class ReviewController {
    /**
     * Set through ServiceLocator in the constructor; package-private so
     * ReviewControllerMembersInjector can assign it.
     */
    ReviewStore reviewRepository;

    public ReviewController() {
        ServiceLocator.get().inject(this);
    }

    /**
     * Removes in place every review whose user's server id is in userIds; reviews with no user
     * stay. Matches are collected first because removing from the list while iterating it can
     * throw ConcurrentModificationException.
     */
    public static void removeReviewsByUsers(List<ReviewLegacy> reviewList, List<?> userIds) {
        HashSet hashSet = new HashSet(userIds);
        List<ReviewLegacy> arrayList = new ArrayList<>();
        for (ReviewLegacy next : reviewList) {
            if (next.getUser() != null && hashSet.contains(next.getUser().getServerId())) {
                arrayList.add(next);
            }
        }
        reviewList.removeAll(arrayList);
    }

    private void updateUserReview(Document document, int rating, String reviewText, boolean adjustThumbCounts) {
        // The stored review's rating becomes previousRating, which is used below to take back its
        // thumb count; no stored review means 0.
        ReviewLegacy review = this.reviewRepository.getReview(document.getServerId());
        int previousRating;
        if (review != null) {
            previousRating = review.getRating();
        } else {
            previousRating = 0;
        }
        // A missing Rating is created so the count updates below have an object to write to.
        if (document.getRating() == null) {
            document.setRating(new Rating());
        }
        String event;
        // A rating of 0 or less clears the vote and deletes the stored review if there is one.
        // ratingsCount drops by one whether or not a review was found, floored at 0; for example,
        // 1 becomes 0 and 0 stays 0.
        if (rating <= 0) {
            if (review != null) {
                this.reviewRepository.delete(review);
                document.setCurrentUserReview(null);
            }
            document.getRating().setCurrentUserRating(0);
            int ratingsCount = Math.max(document.getRating().getRatingsCount() - 1, 0);
            document.getRating().setRatingsCount(ratingsCount);
            event = "REVIEW_DELETED";
        } else if (review == null) {
            review = this.reviewRepository.findReview(reviewText, rating, document.getServerId());
            this.reviewRepository.insert(review);
            document.setCurrentUserReview(review);
            document.getRating().setCurrentUserRating(rating);
            int ratingsCount = document.getRating().getRatingsCount() + 1;
            document.getRating().setRatingsCount(ratingsCount);
            event = "REVIEW_CREATED";
        } else {
            review.setDocumentId(document.getServerId());
            review.setRating(rating);
            review.setReviewText(reviewText);
            // Empty or null text always goes through insert. Non-empty text uses update when the
            // review has a server id above 0, and insert otherwise.
            if (TextUtils.isEmpty(reviewText)) {
                this.reviewRepository.insert(review);
            } else if (review.getServerId() > 0) {
                this.reviewRepository.update(review);
            } else {
                this.reviewRepository.insert(review);
            }
            document.setCurrentUserReview(review);
            document.getRating().setCurrentUserRating(rating);
            event = "REVIEW_UPDATED";
        }
        // Thumbs up/down counts track ratings of 5 and 1
        if (adjustThumbCounts) {
            // The old vote's thumb is removed before the new one is added. Switching from 5 to 1
            // gives up -1 and down +1, while clearing a 5 gives up -1 only. Other values, such as
            // 4, change neither count.
            if (previousRating == 5) {
                document.getRating().setUpCount(document.getRating().getUpCount() - 1);
            } else if (previousRating == 1) {
                document.getRating().setDownCount(document.getRating().getDownCount() - 1);
            }
            if (rating == 5) {
                document.getRating().setUpCount(document.getRating().getUpCount() + 1);
            } else if (rating == 1) {
                document.getRating().setDownCount(document.getRating().getDownCount() + 1);
            }
        }
        // The event carries the same Rating object the document holds.
        EventBus.getDefault().post(new RatingUpdate(document.getServerId(), document.getRating(), reviewText));
        // After a delete, review is the previously stored review, or null when there was none.
        Scranalytics.logEvent2(event, SolvirelAnalytics.ReviewAnalytics.buildRatingParams(review, adjustThumbCounts));
    }

    private void postRatingUpdate(int rating, String reviewText, Document document, boolean adjustThumbCounts) {
        // All store access and document changes happen inside this lambda.
        DatabaseWorker.post(() -> {
            updateUserReview(document, rating, reviewText, adjustThumbCounts);
        });
    }

    /**
     * Same as clearRating, but the up and down counts stay untouched.
     */
    public void clearRatingSilently(Document document) {
        postRatingUpdate(0, null, document, false);
    }

    public void clearRating(Document document) {
        postRatingUpdate(0, null, document, true);
    }

    public void rateDown(Document document) {
        postRatingUpdate(1, null, document, true);
    }

    public String getReadsText(Document document) {
        SolvirelApp instance = SolvirelApp.getInstance();
        int readsCount = document.getReadsCount();
        // The raw count picks the plural form, while the argument is locale-formatted with
        // grouping, for example 12345 as "12,345" in an English locale.
        return instance.getResources().getQuantityString(Plurals.readsTextPlural, readsCount, NumberFormat.getIntegerInstance().format((long) readsCount));
    }

    /**
     * Among positive integers, true only for 1 and 2, which covers rateDown's stored 1.
     */
    public boolean isNegative(int rating) {
        double d = (double) rating;
        return d > 0.0d && d < 2.5d;
    }

    /**
     * True for 3 and above, which covers rateUp's stored 5.
     */
    public boolean isPositive(int rating) {
        double d = (double) rating;
        return d > 0.0d && d > 2.5d;
    }

    public void setReadsCountText(TextView textView, int count, Resources resources) {
        // Zero or negative counts hide the view (8 is GONE) instead of setting text.
        if (count > 0) {
            textView.setText(resources.getQuantityString(Plurals.readsCountPlural, count, Integer.valueOf(count)));
            textView.setVisibility(0);
            return;
        }
        textView.setVisibility(8);
    }

    public void rateUp(Document document) {
        postRatingUpdate(5, null, document, true);
    }

    /**
     * This path never adjusts the thumb counts, even for ratings of 5 or 1.
     */
    public void rateWithReview(int rating, String reviewText, Document document) {
        postRatingUpdate(rating, reviewText, document, false);
    }
}
