/*
 * Writes the navigation graph straight into EndOfPreviewActivity's package-private field, which
 * getNavigationGraph then returns.
 */
package com.solvirel.app.payment;

import app.navigation.destinations.FallbackIssueNavConfig;

import dagger.MembersInjector;

public abstract class EndOfPreviewActivityMembersInjector implements MembersInjector {

  public static void injectNavigationGraph(EndOfPreviewActivity instance, FallbackIssueNavConfig navigationGraph) {
    instance.navigationGraph = navigationGraph;
  }
}
