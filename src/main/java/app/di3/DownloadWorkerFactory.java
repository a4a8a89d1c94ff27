/*
 * Holds only a static method; it passes the state manager and Application to
 * AppProvidersModule.provideDownloadFacade, which returns a new NonStreamingDownloader typed as
 * DownloadCallback.
 */
package app.di3;

import android.app.Application;

import com.solvirel.data.download.DownloadCallback;
import com.solvirel.data.download.DownloadStateManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DownloadWorkerFactory implements Factory<DownloadCallback> {
  public static DownloadCallback provideWorker(AppProvidersModule instance,
      DownloadStateManager downloadFacade, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadFacade(downloadFacade, application));
  }
}
