package com.solvirel.app.ui;

import app.navigation.destinations.StateHolder21;

import dagger.MembersInjector;

/**
 * Dagger member injector for GridPaginationActivity: a static setter for its injected field, which
 * stays package-private because this class shares its package.
 */
public abstract class GridPaginationActivity_MembersInjector implements MembersInjector<GridPaginationActivity> {
  public static void injectNavigationGraph(GridPaginationActivity instance, StateHolder21 navigationGraph) {
    instance.navigationGraph = navigationGraph;
  }
}
