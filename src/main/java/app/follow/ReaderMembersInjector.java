/*
 * Static injection hook that stores a ViewPublicationUseCase in a FollowFragment's useCase field,
 * replacing any earlier value.
 */
package app.follow;

import app.unfollow.ViewPublicationUseCase;

import dagger.MembersInjector;

public abstract class ReaderMembersInjector implements MembersInjector<FollowFragment> {
    public static void injectTracker(FollowFragment instance, ViewPublicationUseCase tracker) {
        instance.useCase = tracker;
    }
}
