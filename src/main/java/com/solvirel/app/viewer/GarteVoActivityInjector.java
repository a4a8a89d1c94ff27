/*
 * Dagger members injection helper that assigns a DrawerDestinationRules to a GarteVoActivity's
 * navigationGraph field by direct assignment.
 */
package com.solvirel.app.viewer;

import app.navigation.destinations.DrawerDestinationRules;

import dagger.MembersInjector;

public abstract class GarteVoActivityInjector implements MembersInjector<GarteVoActivity> {
  public static void injectGarteVoMembers(GarteVoActivity instance,
      DrawerDestinationRules navigationGraph) {
    instance.navigationGraph = navigationGraph;
  }
}
