/*
 * Supplies RecentTitlesController for Dagger-style injection: get and createController each build
 * a new controller, while getInstance returns one shared factory created lazily by the nested
 * holder class.
 */
package com.solvirel.app.home;

import dagger.internal.Factory;

public final class RecentTitlesControllerFactory implements Factory<RecentTitlesController> {
  @Override
  public RecentTitlesController get() {
    return createController();
  }

  public static RecentTitlesControllerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static RecentTitlesController createController() {
    return new RecentTitlesController();
  }

  private static abstract class InstanceHolder {
    private static final RecentTitlesControllerFactory INSTANCE = new RecentTitlesControllerFactory();
  }
}
