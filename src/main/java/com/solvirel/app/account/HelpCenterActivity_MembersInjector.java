package com.solvirel.app.account;

import navgraphs.HelpCenterNavGraph;

import dagger.MembersInjector;

/**
 * Dagger member injector for HelpCenterActivity: a static setter for its injected field, which stays
 * package-private because this class shares its package.
 */
public abstract class HelpCenterActivity_MembersInjector implements MembersInjector<HelpCenterActivity> {
  public static void injectNavigationGraph(HelpCenterActivity instance, HelpCenterNavGraph navigationGraph) {
    instance.navigationGraph = navigationGraph;
  }
}
