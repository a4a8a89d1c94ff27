/*
 * Supplies DownloadEventHandler. get() casts the value from downloadConfigProvider to
 * DownloadConfig and hands it to the static helper, which calls
 * ServicesModule.provideDownloadEventHandler and throws NullPointerException on null. Each get()
 * repeats this, and nothing is stored between calls.
 */
package app.di3;

import com.solvirel.data.download.DownloadConfig;
import com.solvirel.data.download.DownloadEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadRepositoryFactory2 implements Factory<DownloadEventHandler> {
  private final ServicesModule module;

  private final In.a_2 downloadConfigProvider;

  public DownloadRepositoryFactory2(ServicesModule module,
      In.a_2 downloadConfigProvider) {
    this.module = module;
    this.downloadConfigProvider = downloadConfigProvider;
  }

  public static DownloadEventHandler provideDownloadRepository(ServicesModule instance,
      DownloadConfig downloadConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadEventHandler(downloadConfig));
  }

  public static DownloadRepositoryFactory2 create(ServicesModule module,
      In.a_2 downloadConfigProvider) {
    return new DownloadRepositoryFactory2(module, downloadConfigProvider);
  }

  @Override
  public DownloadEventHandler get() {
    // If the value is not a DownloadConfig, this throws ClassCastException before the module is
    // asked.
    return provideDownloadRepository(module, (DownloadConfig) downloadConfigProvider.get());
  }
}
