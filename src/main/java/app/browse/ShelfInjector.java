/*
 * Fills a ThemaCarouselViewModel with an event-view tracker, a navigation handler and Android
 * Resources, one field per static setter. The types differ, so call order does not matter, and
 * null is stored as given.
 */
package app.browse;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.analytics.events.CustomEventTracking;
import app.discovery.events.NavigationHandler;

public abstract class ShelfInjector implements MembersInjector<ThemaCarouselViewModel> {
  public static void injectStore(ThemaCarouselViewModel instance,
      CustomEventTracking store) {
    instance.caseOfEventViewed = store;
  }

  public static void injectCache(ThemaCarouselViewModel instance, NavigationHandler cache) {
    instance.caseToNavigateSimpleDestination = cache;
  }

  public static void injectResources(ThemaCarouselViewModel instance, Resources resources) {
    instance.resources = resources;
  }
}
