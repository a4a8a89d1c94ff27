/*
 * Fills the deep-link navigation field and the logger of a DeepLinkViewModel, and each static
 * setter writes one field unchecked.
 */
package app.browse;

import dagger.MembersInjector;

import logging.Logger2;

import state.DeeplinkEvents;

public abstract class CardInjector implements MembersInjector<DeepLinkViewModel> {
  public static void injectBinder(DeepLinkViewModel instance, DeeplinkEvents binder) {
    instance.caseToNavigateDeepLink = binder;
  }

  public static void injectTracker(DeepLinkViewModel instance, Logger2 tracker) {
    instance.logger = tracker;
  }
}
