/*
 * Hands a FollowMagazinesViewModel its single dependency through one static setter, as Dagger's
 * member injection does.
 */
package app.browse;

import dagger.MembersInjector;

import app.content.FilterInterests;

public abstract class CardViewModelInjector implements MembersInjector<FollowMagazinesViewModel> {
  /**
   * The FilterInterests value is stored in ixveTraFollowMagazines.
   */
  public static void injectBinder(FollowMagazinesViewModel instance, FilterInterests binder) {
    instance.ixveTraFollowMagazines = binder;
  }
}
