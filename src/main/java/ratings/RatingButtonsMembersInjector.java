/*
 * Static helper that places the injected ReviewController into the package-private field of a
 * RatingButtons.
 */
package ratings;

import dagger.MembersInjector;

public abstract class RatingButtonsMembersInjector implements MembersInjector<RatingButtons> {
    public static void injectReviewController(RatingButtons ratingButtons, ReviewController reviewController) {
        ratingButtons.reviewController = reviewController;
    }
}
