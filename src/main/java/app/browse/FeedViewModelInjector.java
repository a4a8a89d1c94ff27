/*
 * Fills a LibraryAnnotationViewModel with a Logger2 and a SyncOperation, which is kept as
 * shareAnnotationCase; each static setter writes its own field unchecked.
 */
package app.browse;

import dagger.MembersInjector;

import logging.Logger2;

import content.flow.SyncOperation;

public abstract class FeedViewModelInjector implements MembersInjector<LibraryAnnotationViewModel> {
  public static void injectTracker(LibraryAnnotationViewModel instance, Logger2 tracker) {
    instance.dLogger = tracker;
  }

  public static void injectNavigator(LibraryAnnotationViewModel instance,
      SyncOperation navigator) {
    instance.shareAnnotationCase = navigator;
  }
}
