/*
 * Gives a FollowMagazinesItemViewModel the FollowSourceContract it keeps as its follow-toggle
 * case, via one unchecked static setter.
 */
package app.browse;

import dagger.MembersInjector;

import follow2.FollowSourceContract;

public abstract class ProfileDataInjector implements MembersInjector<FollowMagazinesItemViewModel> {
  public static void injectCache(FollowMagazinesItemViewModel instance,
      FollowSourceContract cache) {
    instance.caseToToggleFollowItem = cache;
  }
}
