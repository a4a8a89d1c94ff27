/*
 * Dagger member injection for DocumentLibraryPresenter. The two static methods each assign one
 * dependency, a CollectionRepository or an OfflineManager, directly to the matching presenter
 * field, with no other logic.
 */
package com.solvirel.app.ui;

import dagger.MembersInjector;

import app.collections.CollectionRepository;

import downloadstate.OfflineManager;

public abstract class ViewFieldInjector implements MembersInjector<DocumentLibraryPresenter> {
  public static void injectCollectionDataBridge(DocumentLibraryPresenter documentLibraryPresenter,
      CollectionRepository collectionDataBridge) {
    documentLibraryPresenter.collectionDataBridge = collectionDataBridge;
  }

  public static void injectSolvirelDownloadManager(DocumentLibraryPresenter documentLibraryPresenter,
      OfflineManager solvirelDownloadManager) {
    documentLibraryPresenter.solvirelDownloadManager = solvirelDownloadManager;
  }
}
