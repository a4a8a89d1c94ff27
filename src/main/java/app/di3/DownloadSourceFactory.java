/*
 * Holds only a static method, which passes its three arguments to
 * AppProvidersModule.provideDownloadSource; there a true flag wraps the OfflineManager, false
 * wraps the watcher, and null throws NullPointerException on unboxing.
 */
package app.di3;

import app.download.state.DownloadManagerTrigger;
import com.solvirel.data.download.DownloadStateWatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import downloadstate.OfflineManager;

public abstract class DownloadSourceFactory implements Factory<DownloadManagerTrigger> {
  public static DownloadManagerTrigger provideDownloadSource(AppProvidersModule instance,
      OfflineManager stateHelper,
      DownloadStateWatcher downloadHelper,
      Boolean useStateDownloadManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadSource(stateHelper, downloadHelper, useStateDownloadManager));
  }
}
