package app.di3;

import com.solvirel.data.download.DownloadStateManager;
import com.solvirel.data.download.DownloadStateManagerImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DownloadStateManager by returning the injected DownloadStateManagerImpl itself, typed as
 * the interface.
 */
public final class DownloadFacadeFactory implements Factory<DownloadStateManager> {
  private final AppProvidersModule module;

  private final In.a_2<DownloadStateManagerImpl> dependencyProvider;

  public DownloadFacadeFactory(AppProvidersModule module,
      In.a_2<DownloadStateManagerImpl> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static DownloadFacadeFactory create(AppProvidersModule module,
      In.a_2<DownloadStateManagerImpl> dependencyProvider) {
    return new DownloadFacadeFactory(module, dependencyProvider);
  }

  public static DownloadStateManager provideDownloadFacade(AppProvidersModule instance,
      DownloadStateManagerImpl store) {
    // No copy or wrapper is made: provideDownloadStore hands back its argument, so the result is
    // the same object the DownloadStateManagerImpl source returned.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadStore(store));
  }

  @Override
  public DownloadStateManager get() {
    return provideDownloadFacade(module, dependencyProvider.get());
  }
}
