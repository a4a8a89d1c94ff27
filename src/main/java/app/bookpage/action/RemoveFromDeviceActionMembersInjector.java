/*
 * Static setters that assign the injected offlineHelper and downloadManager fields of a
 * RemoveFromDeviceAction directly, which is why those fields are package-visible.
 */
package app.bookpage.action;

import app.remote.RemoteApi;

import dagger.MembersInjector;

import downloadstate.OfflineManager;

public abstract class RemoveFromDeviceActionMembersInjector implements MembersInjector<RemoveFromDeviceAction> {
  public static void injectOfflineHelper(RemoveFromDeviceAction instance, RemoteApi offlineHelper) {
    instance.offlineHelper = offlineHelper;
  }

  public static void injectDownloadManager(RemoveFromDeviceAction instance,
      OfflineManager downloadManager) {
    instance.downloadManager = downloadManager;
  }
}
