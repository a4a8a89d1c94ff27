/*
 * Dagger members injector that sets the offline manager field on an OfflineBookPageActionsManager
 * instance.
 */
package app.bookpage.action;

import downloadstate.OfflineManager;

import dagger.MembersInjector;

public abstract class OfflineManagerMembersInjector implements MembersInjector<OfflineBookPageActionsManager> {
  public static void injectDownloadManager(OfflineBookPageActionsManager instance,
      OfflineManager downloadManager) {
    instance.downloadManager = downloadManager;
  }
}
