package app.browse;

import dagger.MembersInjector;

import app.analytics.events.SearchEvents;
import app.analytics.events.SearchTabViewTracking;
import app.listeners2.SearchContracts;

/**
 * SearchTabViewTracking fills the view-end case and SearchEvents the view-start case, so the two form
 * a pair.
 */
public abstract class BookInjector implements MembersInjector<SearchResultsFragment> {
  public static void injectPresenter(SearchResultsFragment instance,
      SearchTabViewTracking presenter) {
    instance.caseToLogSearchTabViewEnd = presenter;
  }

  public static void injectRepository(SearchResultsFragment instance,
      SearchEvents repository) {
    instance.caseToLogSearchTabViewStart = repository;
  }

  public static void injectMapper(SearchResultsFragment instance, SearchContracts mapper) {
    instance.ixveTraSearchResults = mapper;
  }
}
