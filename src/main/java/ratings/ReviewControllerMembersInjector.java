/*
 * Static helper that places the injected ReviewStore into ReviewController's package-private
 * repository field.
 */
package ratings;

import app.audiobook.ReviewStore;

import dagger.MembersInjector;

public abstract class ReviewControllerMembersInjector implements MembersInjector<ReviewController> {
    public static void injectReviewRepository(ReviewController reviewController, ReviewStore reviewStore) {
        reviewController.reviewRepository = reviewStore;
    }
}
