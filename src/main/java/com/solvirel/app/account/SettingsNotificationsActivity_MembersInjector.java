package com.solvirel.app.account;

import navgraphs.SettingsNotificationsNavGraph;

import dagger.MembersInjector;

/**
 * Dagger member injector for SettingsNotificationsActivity: a static setter for its injected field, which stays
 * package-private because this class shares its package.
 */
public abstract class SettingsNotificationsActivity_MembersInjector implements MembersInjector<SettingsNotificationsActivity> {
  public static void injectNavigationGraph(SettingsNotificationsActivity instance, SettingsNotificationsNavGraph navigationGraph) {
    instance.navigationGraph = navigationGraph;
  }
}
