package com.solvirel.app.account;

import navgraphs.LoggedOutAlertNavGraph;

import dagger.MembersInjector;

/**
 * Dagger member injector for LoggedOutAlertActivity: a static setter for its injected field, which stays
 * package-private because this class shares its package.
 */
public abstract class LoggedOutAlertActivity_MembersInjector implements MembersInjector<LoggedOutAlertActivity> {
  public static void injectNavigationGraph(LoggedOutAlertActivity instance, LoggedOutAlertNavGraph navigationGraph) {
    instance.navigationGraph = navigationGraph;
  }
}
