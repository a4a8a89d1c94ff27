/*
 * Populates a SearchViewModel by direct field assignment, with each static method storing one
 * search or navigation collaborator, or the logger, into a field. The view model lives in another
 * package, so these fields must be public for the assignments to compile. No null checks run, and
 * calling a method twice simply keeps the second value.
 */
package app.ui.model;

import app.reader.events.NavigationCommand;
import app.reader.events.ReaderIntent;
import app.reader.events.SearchContract;
import app.reader.events.SearchResultState;
import com.solvirel.presentationia.document.SearchViewModel;
import dagger.MembersInjector;
import logging.Logger2;

public abstract class DocumentCursorMembersInjector implements MembersInjector<SearchViewModel> {
  public static void injectClearReaderSearchCase(SearchViewModel instance,
      ReaderIntent clearReaderSearchCase) {
    instance.clearReaderSearchCase = clearReaderSearchCase;
  }

  public static void injectNavigateToBookPositionCase(SearchViewModel instance,
      NavigationCommand navigateToBookPositionCase) {
    instance.navigateToBookPositionCase = navigateToBookPositionCase;
  }

  public static void injectSearchInReaderCase(SearchViewModel instance,
      SearchContract searchInReaderCase) {
    instance.searchInReaderCase = searchInReaderCase;
  }

  public static void injectViewReaderSearchCase(SearchViewModel instance,
      SearchResultState viewReaderSearchCase) {
    instance.viewReaderSearchCase = viewReaderSearchCase;
  }

  public static void injectLogger(SearchViewModel instance, Logger2 logger) {
    instance.logger = logger;
  }
}
