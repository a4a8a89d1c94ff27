/*
 * Fills a FeaturedDocumentViewModel with a DocumentNavigator for the book-page case and a Logger2
 * as its analytics tracker, one field per static setter.
 */
package app.browse;

import dagger.MembersInjector;

import logging.Logger2;

import app.docaction.DocumentNavigator;

public abstract class FeedInjector implements MembersInjector<FeaturedDocumentViewModel> {
  public static void injectStore(FeaturedDocumentViewModel instance,
      DocumentNavigator store) {
    instance.caseToNavigateToBookPage = store;
  }

  public static void injectTracker(FeaturedDocumentViewModel instance, Logger2 tracker) {
    instance.analyticsTracker = tracker;
  }
}
