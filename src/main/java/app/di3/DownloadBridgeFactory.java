/*
 * Holds only a static method, which returns LibraryModule.provideLibraryCache() as a
 * DownloadOfflineHandler and throws NullPointerException if it is null.
 */
package app.di3;

import app.download.offline.DownloadOfflineHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DownloadBridgeFactory implements Factory<DownloadOfflineHandler> {
  public static DownloadOfflineHandler provideBridge(LibraryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryCache());
  }
}
