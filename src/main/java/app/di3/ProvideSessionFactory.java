/*
 * Builds a PlaybackEngine from seven inputs: the Application, two CoroutineContext values, a
 * media3 DownloadManager, a WidevineLicenseManager, an AudioEncryptionStore and a flag. get()
 * fetches all seven from their a_2 fields. The static provideSession hands them in that order to
 * PlaybackModule.providePlaybackEngine and throws NullPointerException if it returns null.
 * ProvideArmadilloDownloadFactory produces the DownloadManager type taken here.
 */
package app.di3;

import android.app.Application;

import app.audio.AudioEncryptionStore;
import app.audio.WidevineLicenseManager;
import app.audio3.PlaybackEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

import kotlin.coroutines.CoroutineContext;

import androidx.media3.exoplayer.offline.DownloadManager;

public final class ProvideSessionFactory implements Factory<PlaybackEngine> {
  private final PlaybackModule module;

  private final a_2<Application> applicationProvider;

  /**
   * ioContextProvider and computeContextProvider share a type, so swapping them in a constructor
   * call or in get() still compiles; io must stay before compute everywhere.
   */
  private final a_2<CoroutineContext> ioContextProvider;

  private final a_2<CoroutineContext> computeContextProvider;

  private final a_2<DownloadManager> settingsProvider;

  private final a_2<WidevineLicenseManager> dataSourceProvider;

  private final a_2<AudioEncryptionStore> cacheProvider;

  /**
   * Unboxed into provideSession's boolean flag, so a null Boolean throws NullPointerException
   * inside get() before the module runs.
   */
  private final a_2<Boolean> flagProvider;

  public ProvideSessionFactory(PlaybackModule module, a_2<Application> applicationProvider,
      a_2<CoroutineContext> ioContextProvider,
      a_2<CoroutineContext> computeContextProvider, a_2<DownloadManager> settingsProvider,
      a_2<WidevineLicenseManager> dataSourceProvider,
      a_2<AudioEncryptionStore> cacheProvider, a_2<Boolean> flagProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.ioContextProvider = ioContextProvider;
    this.computeContextProvider = computeContextProvider;
    this.settingsProvider = settingsProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.cacheProvider = cacheProvider;
    this.flagProvider = flagProvider;
  }

  public static ProvideSessionFactory create(PlaybackModule module,
      a_2<Application> applicationProvider, a_2<CoroutineContext> ioContextProvider,
      a_2<CoroutineContext> computeContextProvider, a_2<DownloadManager> settingsProvider,
      a_2<WidevineLicenseManager> dataSourceProvider,
      a_2<AudioEncryptionStore> cacheProvider, a_2<Boolean> flagProvider) {
    return new ProvideSessionFactory(module, applicationProvider, ioContextProvider, computeContextProvider, settingsProvider, dataSourceProvider, cacheProvider, flagProvider);
  }

  /**
   * settings receives the DownloadManager and dataSource the WidevineLicenseManager; positions,
   * not names, decide where each goes.
   */
  public static PlaybackEngine provideSession(PlaybackModule instance, Application application,
      CoroutineContext ioContext, CoroutineContext computeContext, DownloadManager settings,
      WidevineLicenseManager dataSource, AudioEncryptionStore cache, boolean flag) {
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackEngine(application, ioContext, computeContext, settings, dataSource, cache, flag));
  }

  @Override
  public PlaybackEngine get() {
    // There are seven lookups per call, evaluated left to right, and none of the results are kept
    // afterwards.
    return provideSession(module, applicationProvider.get(), ioContextProvider.get(), computeContextProvider.get(), settingsProvider.get(), dataSourceProvider.get(), cacheProvider.get(), flagProvider.get());
  }
}
