package com.solvirel.app.ratings_reviews;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.SolvirelAnalytics;
import app.resources.ResourceIds;

import com.solvirel.api.models.Document;

/**
 * The star rating row of a document: shows the user's own rating and opens the review editor
 * with the rating the user taps.
 */
public class RatingAndReviewSection {

    /** Where the row is shown, with the source the review analytics report for it. */
    public enum ReviewSource {
        BookPage(SolvirelAnalytics.ReviewAnalytics.ReviewSource.book_page);

        private final SolvirelAnalytics.ReviewAnalytics.ReviewSource analyticsSource;

        ReviewSource(SolvirelAnalytics.ReviewAnalytics.ReviewSource analyticsSource) {
            this.analyticsSource = analyticsSource;
        }
    }

    private final View itemView;
    private final Document document;
    private final Fragment fragment;
    private final ReviewSource source;

    public RatingAndReviewSection(View itemView, Document document, Fragment fragment, ReviewSource source) {
        this.itemView = itemView;
        this.document = document;
        this.fragment = fragment;
        this.source = source;
    }

    public void bindRating() {
        TapToClearRatingBar ratingBar = itemView.findViewById(ResourceIds.ratingBar);
        ratingBar.setRating(document.getCurrentUserRating());
        // Only a star the user taps opens the editor; a cleared rating (0) stays in the row.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (fromUser && rating > 0) {
                RatingAndReviewActivity.open(fragment.getActivity(), document.getCurrentUserReview(), (int) rating, document, source.analyticsSource);
            }
        });
    }
}
