/*
 * Wires the download manager from nine inputs. create() or the constructor stores the
 * AppProvidersModule and eight handles. get() reads each handle once, casts it, and feeds the
 * values in a fixed order to the static helper, which calls the module and rejects null. Code that
 * already holds the eight values can call the helper directly.
 */
package app.di3;

import android.app.Application;

import com.solvirel.data.download.DownloadController;
import com.solvirel.data.download.DownloadEventHandler;
import com.solvirel.data.download.DownloadRepository;
import com.solvirel.data.download.DownloadStateManager;
import com.solvirel.data.download.DownloadStateWatcher;
import com.solvirel.data.download.SolvirelDownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

import app.preferences.DownloadPrefs;

/**
 * Supplies SolvirelDownloadManager from AppProvidersModule.provideDownloadManager using eight
 * dependency handles. It keeps no built instance, so every get() calls the module method again.
 */
public final class DownloadManagerFactory2 implements Factory<SolvirelDownloadManager> {
  private final AppProvidersModule module;

  private final In.a_2 applicationProvider;

  /**
   * Its value is cast to DownloadEventHandler in get(); the cast, not the field name, decides what
   * the handle must produce.
   */
  private final In.a_2 downloadRepositoryProvider;

  private final In.a_2 downloadStorageProvider;

  /**
   * Its value is cast to DownloadController in get().
   */
  private final In.a_2 downloadNetworkClientProvider;

  /**
   * Its value is cast to DownloadRepository in get().
   */
  private final In.a_2 downloadRequestProvider;

  private final In.a_2 coroutineContextProvider;

  /**
   * Its value is cast to DownloadStateWatcher in get().
   */
  private final In.a_2 downloadObserverProvider;

  /**
   * Its value is cast to DownloadPrefs in get().
   */
  private final In.a_2 downloadConfigProvider;

  /**
   * The argument order must match create() and the call in get(), because each handle is tied to a
   * parameter position. All handles share the In.a_2 type, so two swapped handles would still
   * compile.
   */
  public DownloadManagerFactory2(AppProvidersModule module,
      In.a_2 applicationProvider,
      In.a_2 downloadRepositoryProvider,
      In.a_2 downloadStorageProvider,
      In.a_2 downloadNetworkClientProvider,
      In.a_2 downloadRequestProvider,
      In.a_2 coroutineContextProvider,
      In.a_2 downloadObserverProvider,
      In.a_2 downloadConfigProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.downloadStorageProvider = downloadStorageProvider;
    this.downloadNetworkClientProvider = downloadNetworkClientProvider;
    this.downloadRequestProvider = downloadRequestProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.downloadObserverProvider = downloadObserverProvider;
    this.downloadConfigProvider = downloadConfigProvider;
  }

  public static DownloadManagerFactory2 create(AppProvidersModule module,
      In.a_2 applicationProvider,
      In.a_2 downloadRepositoryProvider,
      In.a_2 downloadStorageProvider,
      In.a_2 downloadNetworkClientProvider,
      In.a_2 downloadRequestProvider,
      In.a_2 coroutineContextProvider,
      In.a_2 downloadObserverProvider,
      In.a_2 downloadConfigProvider) {
    return new DownloadManagerFactory2(module, applicationProvider, downloadRepositoryProvider, downloadStorageProvider, downloadNetworkClientProvider, downloadRequestProvider, coroutineContextProvider, downloadObserverProvider, downloadConfigProvider);
  }

  public static SolvirelDownloadManager provideDownloadManager(AppProvidersModule instance,
      Application app, DownloadEventHandler downloadRepository,
      DownloadStateManager downloadStorage, DownloadController downloadNetworkClient,
      DownloadRepository downloadRequest, CoroutineContext coroutineContext,
      DownloadStateWatcher downloadObserver, DownloadPrefs downloadConfig) {
    // Arguments pass straight through in the order of this method's parameters; a null from the
    // module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadManager(app, downloadRepository, downloadStorage, downloadNetworkClient, downloadRequest, coroutineContext, downloadObserver, downloadConfig));
  }

  @Override
  public SolvirelDownloadManager get() {
    // Each of the eight handles is read exactly once per call, left to right; a value of the wrong
    // type throws ClassCastException at its cast before the module is called.
    return provideDownloadManager(module, (Application) applicationProvider.get(), (DownloadEventHandler) downloadRepositoryProvider.get(), (DownloadStateManager) downloadStorageProvider.get(), (DownloadController) downloadNetworkClientProvider.get(), (DownloadRepository) downloadRequestProvider.get(), (CoroutineContext) coroutineContextProvider.get(), (DownloadStateWatcher) downloadObserverProvider.get(), (DownloadPrefs) downloadConfigProvider.get());
  }
}
