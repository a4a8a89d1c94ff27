/*
 * Builds AudioPlayerImpl objects for Dagger from eight providers held in final fields. The
 * constructor or the static create method only stores the providers. Each get() asks every
 * provider once, in constructor order, and hands the eight values to newInstance, which calls the
 * AudioPlayerImpl constructor in the same order. Nothing changes after construction, so one
 * factory can serve many get() calls, each returning a new AudioPlayerImpl.
 */
package app.audio.download;

import app.audio.WidevineLicenseManager;

import app.audio3.PlaybackEngine;

import devicemonitor.DeviceMonitor;

import app.media.AudioMediaSourceFactory;

import app.player3.AudioFader;

import android.app.Application;

import dagger.internal.Factory;

import inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class AppComponentFactory implements Factory<AudioPlayerImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Two providers here have the same CoroutineContext type, so only position tells them apart:
   * clientProvider feeds the second constructor argument and coroutineContextProvider the third.
   * Swapping them would still compile but would put the contexts into the wrong slots.
   */
  private final Provider<CoroutineContext> clientProvider;

  private final Provider<CoroutineContext> coroutineContextProvider;

  private final Provider<WidevineLicenseManager> repositoryProvider;

  private final Provider<PlaybackEngine> sessionProvider;

  private final Provider<AudioMediaSourceFactory> settingsProvider;

  private final Provider<AudioFader> analyticsProvider;

  private final Provider<DeviceMonitor> ioContextProvider;

  public AppComponentFactory(Provider<Application> applicationProvider,
      Provider<CoroutineContext> clientProvider,
      Provider<CoroutineContext> coroutineContextProvider,
      Provider<WidevineLicenseManager> repositoryProvider,
      Provider<PlaybackEngine> sessionProvider,
      Provider<AudioMediaSourceFactory> settingsProvider,
      Provider<AudioFader> analyticsProvider,
      Provider<DeviceMonitor> ioContextProvider) {
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.ioContextProvider = ioContextProvider;
  }

  @Override
  public AudioPlayerImpl get() {
    // Java evaluates the arguments left to right. If a provider throws, the later providers are
    // never asked and no AudioPlayerImpl is built.
    return newInstance(applicationProvider.get(), clientProvider.get(), coroutineContextProvider.get(), repositoryProvider.get(), sessionProvider.get(), settingsProvider.get(), analyticsProvider.get(), ioContextProvider.get());
  }

  public static AppComponentFactory create(Provider<Application> applicationProvider,
      Provider<CoroutineContext> clientProvider,
      Provider<CoroutineContext> coroutineContextProvider,
      Provider<WidevineLicenseManager> repositoryProvider,
      Provider<PlaybackEngine> sessionProvider,
      Provider<AudioMediaSourceFactory> settingsProvider,
      Provider<AudioFader> analyticsProvider,
      Provider<DeviceMonitor> ioContextProvider) {
    return new AppComponentFactory(applicationProvider, clientProvider, coroutineContextProvider, repositoryProvider, sessionProvider, settingsProvider, analyticsProvider, ioContextProvider);
  }

  /**
   * newInstance skips the providers, so a caller that already holds the eight values can build the
   * player directly. Its argument order must match the AudioPlayerImpl constructor.
   */
  public static AudioPlayerImpl newInstance(Application application, CoroutineContext client,
      CoroutineContext coroutineContext, WidevineLicenseManager repository,
      PlaybackEngine session, AudioMediaSourceFactory settings, AudioFader analytics,
      DeviceMonitor ioContext) {
    return new AudioPlayerImpl(application, client, coroutineContext, repository, session, settings, analytics, ioContext);
  }
}
