/*
 * Fills a CuratedModulesViewModel with a Logger2 and a PageLoader, stored as dLogger and
 * shareCase. SeriesInjector sets the same pair on ShareCaseViewModel.
 */
package app.browse;

import dagger.MembersInjector;

import logging.Logger2;

import content.flow.PageLoader;

public abstract class ReaderInjector implements MembersInjector<CuratedModulesViewModel> {
  public static void injectTracker(CuratedModulesViewModel instance, Logger2 tracker) {
    instance.dLogger = tracker;
  }

  public static void injectClock(CuratedModulesViewModel instance, PageLoader clock) {
    instance.shareCase = clock;
  }
}
