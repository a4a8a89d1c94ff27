/*
 * Supplies DownloadScheduler from four inputs. get() reads the four handles in order and casts
 * them to a WorkManager, a DocumentsDbAdapter and two CoroutineContext values. The static helper
 * forwards them to AppProvidersModule.provideDownloadController and rejects a null result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.database.DocumentsDbAdapter;
import app.download.state.DownloadScheduler;

import kotlin.coroutines.CoroutineContext;


public final class DownloadSchedulerFactory implements Factory<DownloadScheduler> {
  private final AppProvidersModule module;

  private final In.a_2 networkClientProvider;

  private final In.a_2 preferenceStoreProvider;

  /**
   * Supplies the first CoroutineContext, which is passed as the scope parameter.
   */
  private final In.a_2 ioContextProvider;

  /**
   * Supplies the second CoroutineContext, which is passed as selectionState. Swapping it with
   * ioContextProvider would still compile, because both are cast to the same type.
   */
  private final In.a_2 mainContextProvider;

  public DownloadSchedulerFactory(AppProvidersModule module,
      In.a_2 networkClientProvider,
      In.a_2 preferenceStoreProvider,
      In.a_2 ioContextProvider,
      In.a_2 mainContextProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.ioContextProvider = ioContextProvider;
    this.mainContextProvider = mainContextProvider;
  }

  public static DownloadSchedulerFactory create(AppProvidersModule module,
      In.a_2 networkClientProvider,
      In.a_2 preferenceStoreProvider,
      In.a_2 ioContextProvider,
      In.a_2 mainContextProvider) {
    return new DownloadSchedulerFactory(module, networkClientProvider, preferenceStoreProvider, ioContextProvider, mainContextProvider);
  }

  public static DownloadScheduler provideDownloadScheduler(AppProvidersModule instance,
      androidx.work.WorkManager paywallManager, DocumentsDbAdapter documentsDbAdapter,
      CoroutineContext scope, CoroutineContext selectionState) {
    // The module method invoked is provideDownloadController, called with the arguments in
    // parameter order.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadController(paywallManager, documentsDbAdapter, scope, selectionState));
  }

  @Override
  public DownloadScheduler get() {
    // Each handle is read once, left to right; a value of the wrong type fails with
    // ClassCastException at its cast.
    return provideDownloadScheduler(module, (androidx.work.WorkManager) networkClientProvider.get(), (DocumentsDbAdapter) preferenceStoreProvider.get(), (CoroutineContext) ioContextProvider.get(), (CoroutineContext) mainContextProvider.get());
  }
}
