/*
 * Writes the navigation graph straight into GalaxyGiftsActivity's package-private field, which
 * getNavigationGraph then returns.
 */
package com.solvirel.app.payment;

import destinations.GalaxyGiftsNavigationGraph;

import dagger.MembersInjector;

public abstract class GalaxyGiftsActivityMembersInjector implements MembersInjector {

  public static void injectNavigationGraph(GalaxyGiftsActivity instance, GalaxyGiftsNavigationGraph navigationGraph) {
    instance.navigationGraph = navigationGraph;
  }
}
