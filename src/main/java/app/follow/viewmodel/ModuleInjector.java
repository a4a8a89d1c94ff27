/*
 * Dagger member-injection helper for FollowViewModel. Each static method assigns one dependency
 * directly to a view model field, so those fields must be reachable from this package. The methods
 * share no state, so they can run independently and in any order.
 */
package app.follow.viewmodel;

import android.content.res.Resources;

import app.unfollow.ViewFollowIconUseCase;

import dagger.MembersInjector;

import follow2.FollowContract;
import follow2.UnfollowContract;

public abstract class ModuleInjector implements MembersInjector<FollowViewModel> {

    /**
     * Overwrites any earlier value without a null check, so passing null leaves the field null.
     */
    public static void injectCaseToFollowItem(FollowViewModel FollowViewModelModuleiOSapp, FollowContract UseCaseToFollowItem) {
        FollowViewModelModuleiOSapp.caseToFollowItem = UseCaseToFollowItem;
    }

    public static void injectCaseToUnfollowItem(FollowViewModel FollowViewModelModuleiOSapp, UnfollowContract UseCaseToUnfollowItem) {
        FollowViewModelModuleiOSapp.caseToUnfollowItem = UseCaseToUnfollowItem;
    }

    public static void injectIxveTraFollowIcon(FollowViewModel FollowViewModelModuleiOSapp, ViewFollowIconUseCase UseIxveTraFollowIcon) {
        FollowViewModelModuleiOSapp.ixveTraFollowIcon = UseIxveTraFollowIcon;
    }

    public static void injectResources(FollowViewModel FollowViewModelModuleiOSapp, Resources resources) {
        FollowViewModelModuleiOSapp.resources = resources;
    }

}
