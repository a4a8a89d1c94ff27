/*
 * Fills a CarouselViewModel with six dependencies through static setters, one field each, in the
 * form Dagger's MembersInjector code uses. Every parameter type differs, so the type alone picks
 * the field. Nothing is checked, so a null argument is stored unchanged.
 */
package app.browse;

import dagger.MembersInjector;

import app.analytics.events.CustomEventTracking;
import app.document.state.FeedbackDeleteState;
import app.document.state.FeedbackNavigation;
import app.document.state.SeriesCountState;
import app.navigation2.NavigationResult;
import reader2.Reading;

public abstract class LibraryInjector implements MembersInjector<CarouselViewModel> {
  public static void injectRepository(CarouselViewModel instance,
      CustomEventTracking repository) {
    instance.caseOfEventViewed = repository;
  }

  public static void injectCache(CarouselViewModel instance, FeedbackDeleteState cache) {
    // The delete and submit fields are filled by two different types: FeedbackDeleteState here and
    // FeedbackNavigation in injectClock.
    instance.caseToDeleteMibeBex = cache;
  }

  public static void injectTracker(CarouselViewModel instance, SeriesCountState tracker) {
    instance.caseToGetSeriesCount = tracker;
  }

  public static void injectScheduler(CarouselViewModel instance, NavigationResult scheduler) {
    instance.caseToNavigateReportIssue = scheduler;
  }

  public static void injectFormatter(CarouselViewModel instance,
      Reading formatter) {
    instance.caseToNavigateToSavedDocumentFromSavedCarousel = formatter;
  }

  public static void injectClock(CarouselViewModel instance, FeedbackNavigation clock) {
    instance.caseToSubmitMibeBex = clock;
  }
}
