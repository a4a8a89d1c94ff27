/*
 * Fills a ShareCaseViewModel with a Logger2 kept as dLogger and a PageLoader kept as shareCase,
 * using one unchecked static setter for each.
 */
package app.browse;

import dagger.MembersInjector;

import logging.Logger2;

import content.flow.PageLoader;

public abstract class SeriesInjector implements MembersInjector<ShareCaseViewModel> {
  public static void injectTracker(ShareCaseViewModel instance, Logger2 tracker) {
    instance.dLogger = tracker;
  }

  public static void injectRepository(ShareCaseViewModel instance,
      PageLoader repository) {
    instance.shareCase = repository;
  }
}
