/*
 * Builds the download service for the graph from twelve inputs. The constructor stores the
 * AppProvidersModule and the handles. get() reads each handle left to right and casts it to the
 * type of the matching parameter of provideDownloadQueue. That helper forwards all twelve values
 * to AppProvidersModule.provideDownloadService and rejects a null result. The inputs include a
 * WorkManager, three CoroutineContext values and the database adapter.
 */
package app.di3;

import android.app.Application;

import com.solvirel.data.download.DownloadRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.database.DocumentsDbAdapter;
import app.download.state.SolvirelDownloadManager;
import app.download.state.DownloadScheduler;
import app.drm.QuaneBexRepository;
import app.library.sync.EpubDataFlowBridge;

import kotlin.coroutines.CoroutineContext;

import app.audio3.PlaybackEngine;
import app.preferences.DownloadPrefs;

/**
 * Supplies SolvirelDownloadManager through AppProvidersModule.provideDownloadService with twelve
 * dependency handles. Nothing is cached; each get() reads all twelve handles and calls the module
 * again.
 */
public final class DownloadQueueFactory implements Factory<SolvirelDownloadManager> {
  private final AppProvidersModule module;

  private final In.a_2 applicationProvider;

  /**
   * Its value is cast to DownloadRepository in get().
   */
  private final In.a_2 downloadRequestProvider;

  /**
   * Its value is cast to DownloadScheduler in get().
   */
  private final In.a_2 downloadSchedulerProvider;

  /**
   * Its value is cast to androidx.work.WorkManager in get().
   */
  private final In.a_2 networkClientProvider;

  /**
   * First of the three CoroutineContext arguments. All three have the same type, so only their
   * position tells the module which is which.
   */
  private final In.a_2 ioContextProvider;

  /**
   * Second CoroutineContext argument; it must stay between the io and default handles.
   */
  private final In.a_2 mainContextProvider;

  /**
   * Third CoroutineContext argument, passed in the user position.
   */
  private final In.a_2 defaultContextProvider;

  /**
   * Its value is cast to DocumentsDbAdapter in get().
   */
  private final In.a_2 preferenceStoreProvider;

  /**
   * Its value is cast to EpubDataFlowBridge in get().
   */
  private final In.a_2 threadPoolProvider;

  /**
   * Its value is cast to PlaybackEngine in get().
   */
  private final In.a_2 remoteConfigProvider;

  /**
   * Its value is cast to DownloadPrefs in get().
   */
  private final In.a_2 configProvider;

  /**
   * Its value is cast to QuaneBexRepository in get().
   */
  private final In.a_2 clockProvider;

  /**
   * Takes thirteen arguments, the module plus twelve handles, and their order must match create()
   * and get(). Two swapped handles still compile, because every handle shares one declared type.
   */
  public DownloadQueueFactory(AppProvidersModule module, In.a_2 applicationProvider,
      In.a_2 downloadRequestProvider,
      In.a_2 downloadSchedulerProvider,
      In.a_2 networkClientProvider,
      In.a_2 ioContextProvider,
      In.a_2 mainContextProvider,
      In.a_2 defaultContextProvider,
      In.a_2 preferenceStoreProvider,
      In.a_2 threadPoolProvider,
      In.a_2 remoteConfigProvider, In.a_2 configProvider,
      In.a_2 clockProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.downloadRequestProvider = downloadRequestProvider;
    this.downloadSchedulerProvider = downloadSchedulerProvider;
    this.networkClientProvider = networkClientProvider;
    this.ioContextProvider = ioContextProvider;
    this.mainContextProvider = mainContextProvider;
    this.defaultContextProvider = defaultContextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.threadPoolProvider = threadPoolProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  public static DownloadQueueFactory create(AppProvidersModule module,
      In.a_2 applicationProvider,
      In.a_2 downloadRequestProvider,
      In.a_2 downloadSchedulerProvider,
      In.a_2 networkClientProvider,
      In.a_2 ioContextProvider,
      In.a_2 mainContextProvider,
      In.a_2 defaultContextProvider,
      In.a_2 preferenceStoreProvider,
      In.a_2 threadPoolProvider,
      In.a_2 remoteConfigProvider, In.a_2 configProvider,
      In.a_2 clockProvider) {
    return new DownloadQueueFactory(module, applicationProvider, downloadRequestProvider, downloadSchedulerProvider, networkClientProvider, ioContextProvider, mainContextProvider, defaultContextProvider, preferenceStoreProvider, threadPoolProvider, remoteConfigProvider, configProvider, clockProvider);
  }

  public static SolvirelDownloadManager provideDownloadQueue(AppProvidersModule instance,
      Application app, DownloadRepository repository, DownloadScheduler downloadManager,
      androidx.work.WorkManager audioPlaybackController, CoroutineContext imageCache,
      CoroutineContext audioObserver, CoroutineContext user,
      DocumentsDbAdapter vibrationManager, EpubDataFlowBridge epubDataFlowBridge,
      PlaybackEngine playbackEngine, DownloadPrefs downloadPrefs,
      QuaneBexRepository instantProvider) {
    // Passes the twelve values on in parameter order; a null from provideDownloadService throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadService(app, repository, downloadManager, audioPlaybackController, imageCache, audioObserver, user, vibrationManager, epubDataFlowBridge, playbackEngine, downloadPrefs, instantProvider));
  }

  @Override
  public SolvirelDownloadManager get() {
    // The sequence of casts here fixes the type each handle must yield; a ClassCastException at
    // any cast stops the call before the module runs.
    return provideDownloadQueue(module, (Application) applicationProvider.get(), (DownloadRepository) downloadRequestProvider.get(), (DownloadScheduler) downloadSchedulerProvider.get(), (androidx.work.WorkManager) networkClientProvider.get(), (CoroutineContext) ioContextProvider.get(), (CoroutineContext) mainContextProvider.get(), (CoroutineContext) defaultContextProvider.get(), (DocumentsDbAdapter) preferenceStoreProvider.get(), (EpubDataFlowBridge) threadPoolProvider.get(), (PlaybackEngine) remoteConfigProvider.get(), (DownloadPrefs) configProvider.get(), (QuaneBexRepository) clockProvider.get());
  }
}
