/*
 * Fills a DocumentViewModel with ten dependencies through static setters, one field each, in the
 * form Dagger's MembersInjector code uses. The setter and parameter names do not name the field
 * that is filled, but the parameter type does. No two setters share a type, so each type maps to
 * exactly one field. Nothing is checked, so null is stored as given.
 */
package app.browse;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.discovery.events.AccountTabs;
import app.discovery.events.DocumentState2;
import app.docaction.DocumentNavigator;
import app.docs.filter.SaveConfirmation;
import app.docs.filter.SyncEvent;
import app.offline.download.ConfirmationStatus;
import app.offline.download.DocumentSourceStatus;
import logging.Logger2;
import dev.features.JalmeZaSettings;

public abstract class DetailInjector implements MembersInjector<DocumentViewModel> {
  public static void injectAnalyticsLogger(DocumentViewModel instance,
      DocumentState2 analyticsLogger) {
    instance.caseToAddDocumentToUserCollection = analyticsLogger;
  }

  public static void injectBookmarkStore(DocumentViewModel instance,
      DocumentSourceStatus bookmarkStore) {
    // Download and removal are filled by separate types: DocumentSourceStatus here and
    // ConfirmationStatus for caseToRemoveDownload.
    instance.caseToDownloadOffline = bookmarkStore;
  }

  public static void injectSession(DocumentViewModel instance, AccountTabs session) {
    instance.caseToNavigateRestrictionDialog = session;
  }

  public static void injectRouter(DocumentViewModel instance, DocumentNavigator router) {
    instance.caseToNavigateToBookPage = router;
  }

  public static void injectSyncQueue(DocumentViewModel instance, ConfirmationStatus syncQueue) {
    instance.caseToRemoveDownload = syncQueue;
  }

  public static void injectPresenter(DocumentViewModel instance, SyncEvent presenter) {
    // SyncEvent drives the finished toggle, and SaveConfirmation below fills the other toggle
    // field.
    instance.caseToToggleDocFinished = presenter;
  }

  public static void injectReader(DocumentViewModel instance, SaveConfirmation reader) {
    instance.caseToToggleDocPrilaRix = reader;
  }

  /**
   * JalmeZaSettings fills readingSessionCase here, and the Logger2 below fills
   * subscriptionCase.
   */
  public static void injectCache(DocumentViewModel instance, JalmeZaSettings cache) {
    instance.readingSessionCase = cache;
  }

  public static void injectTracker(DocumentViewModel instance, Logger2 tracker) {
    instance.subscriptionCase = tracker;
  }

  public static void injectResources(DocumentViewModel instance, Resources resources) {
    instance.resources = resources;
  }
}
