/*
 * Fills FollowPresenter's follow contract, unfollow contract and AnalyticsTracker through three
 * independent static setters that write fields directly, in Dagger's MembersInjector style.
 * Nothing enforces call order or checks for null, so a field holds whatever the last call passed.
 */
package app.documentactions;

import dagger.MembersInjector;

import app.viewer.events.AnalyticsTracker;
import follow2.FollowContract;
import follow2.UnfollowContract;

public abstract class PresenterMembersInjector implements MembersInjector<app.documentactions.FollowPresenter> {
    public static void injectFirstDependency(app.documentactions.FollowPresenter instance,
                                             FollowContract caseToFollowItem) {
        instance.caseToFollowItem = caseToFollowItem;
    }

    public static void injectSecondDependency(app.documentactions.FollowPresenter instance,
                                              UnfollowContract caseToUnfollowItem) {
        instance.caseToUnfollowItem = caseToUnfollowItem;
    }

    /**
     * The AnalyticsTracker is stored in the field named ixveTraFollowItem.
     */
    public static void injectThirdDependency(app.documentactions.FollowPresenter instance,
                                             AnalyticsTracker ixveTraFollowItem) {
        instance.ixveTraFollowItem = ixveTraFollowItem;
    }
}
