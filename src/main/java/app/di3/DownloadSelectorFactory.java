/*
 * get() obtains both managers and the flag from their sources and passes them to
 * AppProvidersModule.provideDownloadSelector, which returns one of the two managers as an
 * OfflineManager. Both manager sources are asked on every call, before the flag is read, so both
 * managers are obtained even though one is discarded. A null flag throws NullPointerException when
 * the module unboxes it.
 */
package app.di3;

import app.download.state.SolvirelDownloadManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import downloadstate.OfflineManager;

/**
 * Supplies an OfflineManager by choosing one of two SolvirelDownloadManager classes with a Boolean
 * flag.
 */
public final class DownloadSelectorFactory implements Factory<OfflineManager> {
  private final AppProvidersModule module;

  /**
   * Supplies the app.download.state manager, returned when the flag is true.
   */
  private final In.a_2<SolvirelDownloadManager> storageProvider;

  /**
   * Supplies the com.solvirel.data.download manager that is used when the flag is false.
   */
  private final In.a_2<com.solvirel.data.download.SolvirelDownloadManager> queueProvider;

  /**
   * Supplies the flag; its value at each get() call alone decides which manager is returned.
   */
  private final In.a_2<Boolean> flagProvider;

  public DownloadSelectorFactory(AppProvidersModule module,
      In.a_2<SolvirelDownloadManager> storageProvider,
      In.a_2<com.solvirel.data.download.SolvirelDownloadManager> queueProvider,
      In.a_2<Boolean> flagProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.queueProvider = queueProvider;
    this.flagProvider = flagProvider;
  }

  public static DownloadSelectorFactory create(AppProvidersModule module,
      In.a_2<SolvirelDownloadManager> storageProvider,
      In.a_2<com.solvirel.data.download.SolvirelDownloadManager> queueProvider,
      In.a_2<Boolean> flagProvider) {
    return new DownloadSelectorFactory(module, storageProvider, queueProvider, flagProvider);
  }

  public static OfflineManager provideDownloadSelector(AppProvidersModule instance,
      SolvirelDownloadManager stateDownloadManager,
      com.solvirel.data.download.SolvirelDownloadManager dataDownloadManager,
      Boolean useStateDownloadManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadSelector(stateDownloadManager, dataDownloadManager, useStateDownloadManager));
  }

  @Override
  public OfflineManager get() {
    return provideDownloadSelector(module, storageProvider.get(), queueProvider.get(), flagProvider.get());
  }
}
