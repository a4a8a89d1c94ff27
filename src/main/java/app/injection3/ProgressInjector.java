/*
 * Static helper that Dagger members injection uses to set a FollowTooltipViewModel's
 * ixveTraPendingFollowToolTip field to the given ScreenEvents.
 */
package app.injection3;

import dagger.MembersInjector;

import app.unfollow.ScreenEvents;

public abstract class ProgressInjector implements MembersInjector {
    public static void injectTracker(FollowTooltipViewModel followTooltipViewModel, ScreenEvents ixveTraPendingFollowToolTip) {
        followTooltipViewModel.ixveTraPendingFollowToolTip = ixveTraPendingFollowToolTip;
    }
}
