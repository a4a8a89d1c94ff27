/*
 * Static setter in Dagger members-injector form that places a ReviewController into
 * ReviewsAdapter.voteTextUpdater.
 */
package app.bookpage2;

import dagger.MembersInjector;

import ratings.ReviewController;

abstract public class ReviewsAdapterInjector implements MembersInjector {
    public static void injectVoteTextUpdater(ReviewsAdapter adapter, ReviewController updater) {
        adapter.voteTextUpdater = updater;
    }
}
