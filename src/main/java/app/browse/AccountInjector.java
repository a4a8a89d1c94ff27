package app.browse;

import dagger.MembersInjector;

import app.content.ViewRecentTitlesCase;
import app.discovery.events.DocumentState2;
import app.docs.filter.DocumentFilter;
import app.docs.filter.SaveRequests;
import state.ShareEvents;

/**
 * Five setters, one case field each. For example, SaveRequests becomes deleteRecentTitlesCase and
 * ShareEvents becomes navigateToHomeCase.
 */
public abstract class AccountInjector implements MembersInjector<RecentTitlesViewModel> {
  public static void injectStore(RecentTitlesViewModel instance, DocumentState2 store) {
    instance.addDocumentToUserCollectionCase = store;
  }

  public static void injectSession(RecentTitlesViewModel instance, SaveRequests session) {
    instance.deleteRecentTitlesCase = session;
  }

  public static void injectRouter(RecentTitlesViewModel instance, ShareEvents router) {
    instance.navigateToHomeCase = router;
  }

  public static void injectClock(RecentTitlesViewModel instance, DocumentFilter clock) {
    instance.setDocumentFinishedCase = clock;
  }

  public static void injectLogger(RecentTitlesViewModel instance,
      ViewRecentTitlesCase logger) {
    instance.viewRecentTitlesCase = logger;
  }
}
