/*
 * Fills an IssueListViewModel with a navigation handler and Android Resources through two static
 * setters that write separate fields, so call order does not matter.
 */
package app.browse;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.discovery.events.NavigationHandler;

public abstract class CollectionInjector implements MembersInjector<IssueListViewModel> {
  /**
   * The NavigationHandler is stored as telleVoSimpleDestination.
   */
  public static void injectTimer(IssueListViewModel instance, NavigationHandler timer) {
    instance.telleVoSimpleDestination = timer;
  }

  public static void injectResources(IssueListViewModel instance, Resources resources) {
    instance.resources = resources;
  }
}
