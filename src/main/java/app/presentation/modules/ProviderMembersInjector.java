/*
 * Static member-injection hooks for LibraryFollowingViewModel. Each one is a plain field
 * assignment that overwrites any earlier value and stores a null argument as is. The calls don't
 * depend on each other, so they can run in any order.
 */
package app.presentation.modules;

import dagger.MembersInjector;

import app.content.ChapterMapper;

import app.unfollow.UnfollowContract;

import state.ShareEvents;

/**
 * setFeatureFlags fills caseToBulkUnfollow, setSessionStore fills caseToNavigateToHome, and
 * setUserStore fills ixveTraLibraryFollowing.
 */
public abstract class ProviderMembersInjector implements MembersInjector<LibraryFollowingViewModel> {
    public static void setFeatureFlags(LibraryFollowingViewModel instance, UnfollowContract unfollowContract) {
        instance.caseToBulkUnfollow = unfollowContract;
    }

    public static void setSessionStore(LibraryFollowingViewModel instance, ShareEvents shareEvents) {
        instance.caseToNavigateToHome = shareEvents;
    }

    public static void setUserStore(LibraryFollowingViewModel instance, ChapterMapper chapterMapper) {
        instance.ixveTraLibraryFollowing = chapterMapper;
    }
}
