/*
 * Writes dependencies straight into the fields of a RecentTitlesViewModel through static setters,
 * in the form Dagger's MembersInjector code uses. Each setter fills a different field, so the
 * calls can come in any order. A repeat call overwrites the earlier value, and nothing is checked,
 * so null is stored as given.
 */
package app.browse;

import dagger.MembersInjector;

import app.content.ContentUseCase;
import app.discovery.events.DocumentState2;
import app.docs.filter.DocumentFilter;
import app.docs.filter.SaveRequests;
import state.ShareEvents;

/**
 * Five setters, one case field each. For example, SaveRequests becomes caseToDeleteRecentTitles and
 * ShareEvents becomes caseToNavigateToHome.
 */
public abstract class AccountInjector implements MembersInjector<RecentTitlesViewModel> {
  public static void injectStore(RecentTitlesViewModel instance, DocumentState2 store) {
    instance.caseToAddDocumentToUserCollection = store;
  }

  public static void injectSession(RecentTitlesViewModel instance, SaveRequests session) {
    instance.caseToDeleteRecentTitles = session;
  }

  public static void injectRouter(RecentTitlesViewModel instance, ShareEvents router) {
    instance.caseToNavigateToHome = router;
  }

  public static void injectClock(RecentTitlesViewModel instance, DocumentFilter clock) {
    instance.caseToSetDocumentFinished = clock;
  }

  public static void injectLogger(RecentTitlesViewModel instance,
      ContentUseCase logger) {
    // Unlike the other four, this field has no case prefix: the ContentUseCase is kept in
    // ixveTraRecentTitles.
    instance.ixveTraRecentTitles = logger;
  }
}
