/*
 * Static helper that places the injected ReviewController into the package-private field of a
 * RatingViewHolder.
 */
package ratings;

import dagger.MembersInjector;

public abstract class RatingViewHolderMembersInjector implements MembersInjector<RatingViewHolder> {
    public static void injectReviewController(RatingViewHolder ratingViewHolder, ReviewController reviewController) {
        ratingViewHolder.reviewController = reviewController;
    }
}
