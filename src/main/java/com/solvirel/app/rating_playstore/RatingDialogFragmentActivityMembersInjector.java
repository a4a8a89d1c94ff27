/*
 * Writes the navigation router straight into RatingDialogFragmentActivity's package-private field,
 * which getNavigationGraph then returns.
 */
package com.solvirel.app.rating_playstore;

import destinations.NavigationRouter;

import dagger.MembersInjector;

public abstract class RatingDialogFragmentActivityMembersInjector implements MembersInjector {

  public static void injectNavigationGraph(RatingDialogFragmentActivity instance, NavigationRouter navigationGraph) {
    instance.navigationGraph = navigationGraph;
  }
}
