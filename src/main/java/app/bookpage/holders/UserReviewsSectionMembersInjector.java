/*
 * Static setters assign a LibraryDao and a ReviewController to the package-visible @Inject fields
 * of UserReviewsSection, following Dagger's member injection shape.
 */
package app.bookpage.holders;

import dagger.MembersInjector;

import app.data.dao.LibraryDao;
import ratings.ReviewController;

public abstract class UserReviewsSectionMembersInjector implements MembersInjector<UserReviewsSection> {

    public static void injectUserRepository(UserReviewsSection instance, LibraryDao userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectVoteFormatter(UserReviewsSection instance, ReviewController voteFormatter) {
        instance.voteFormatter = voteFormatter;
    }
}
