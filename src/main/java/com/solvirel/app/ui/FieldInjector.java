/*
 * Static helpers that write injected dependencies straight into fields of a
 * DocumentRestrictionsPresenter, one field per method. Each call overwrites whatever that field
 * held before.
 */
package com.solvirel.app.ui;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

import app.discovery.events.AccountTabs;
import downloadstate.OfflineManager;

public abstract class FieldInjector implements MembersInjector {
  public static void injectDependencies(
      DocumentRestrictionsPresenter instance,
      AccountTabs dependencies) {
    instance.caseToNavigateDocumentRestrictionInformationDialog = dependencies;
  }

  public static void injectCoroutineContext(DocumentRestrictionsPresenter instance,
      CoroutineContext coroutineContext) {
    // The supplied context becomes the presenter's mainDispatcher.
    instance.mainDispatcher = coroutineContext;
  }

  public static void injectTracker(DocumentRestrictionsPresenter instance,
      OfflineManager tracker) {
    instance.solvirelDownloadManager = tracker;
  }
}
