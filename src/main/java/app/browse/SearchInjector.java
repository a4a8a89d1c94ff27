/*
 * Fills a ModuleAnalyticsTracker with seven dependencies through static setters, one field each,
 * in the form Dagger's MembersInjector code uses. Six analytics tracking types fill the caseOf
 * fields, and the seventh, a Logger2, fills navigationCase. Every type differs, so the type alone
 * decides the field, and a null argument is stored unchecked.
 */
package app.browse;

import dagger.MembersInjector;

import logging.Logger2;

import app.analytics.events.CarouselRecommendationTracking;
import app.analytics.events.CompilationViewTracking;
import app.analytics.events.CustomEventTracking;
import app.analytics.events.PageViewTracking;
import app.analytics.events.RecommendationClickTracking;
import app.analytics.events.RecommendationModuleTracking;

public abstract class SearchInjector implements MembersInjector<ModuleAnalyticsTracker> {
  public static void injectBus(ModuleAnalyticsTracker instance,
      CustomEventTracking bus) {
    instance.caseOfDiscovery = bus;
  }

  public static void injectQueue(ModuleAnalyticsTracker instance,
      PageViewTracking queue) {
    // PageViewTracking fills the module-clicked field, while CompilationViewTracking fills the
    // page-viewed field in injectLogger.
    instance.caseOfModuleClicked = queue;
  }

  public static void injectFormatter(ModuleAnalyticsTracker instance,
      RecommendationModuleTracking formatter) {
    instance.caseOfModuleViewed = formatter;
  }

  public static void injectLogger(ModuleAnalyticsTracker instance,
      CompilationViewTracking logger) {
    instance.caseOfPageViewed = logger;
  }

  public static void injectMapper(ModuleAnalyticsTracker instance,
      RecommendationClickTracking mapper) {
    instance.caseOfRecommendationClicked = mapper;
  }

  public static void injectFilter(ModuleAnalyticsTracker instance,
      CarouselRecommendationTracking filter) {
    instance.caseOfRecommendationViewed = filter;
  }

  public static void injectTracker(ModuleAnalyticsTracker instance, Logger2 tracker) {
    instance.navigationCase = tracker;
  }
}
