/*
 * Gets a NotificationFactory by passing a DownloadStateManager fetched from its a_2 to
 * PlaybackModule.provideNotificationFactory. The static provideDownload holds that call and its
 * null check, and get() only gathers the input.
 */
package app.di3;

import com.solvirel.data.download.DownloadStateManager;

import app.armadillo.NotificationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

/**
 * Supplies NotificationFactory built from DownloadStateManager. Nothing is cached, so each get()
 * runs provideNotificationFactory again.
 */
public final class ProvideDownloadFactory implements Factory<NotificationFactory> {
  private final PlaybackModule module;

  private final a_2<DownloadStateManager> dependencyProvider;

  public ProvideDownloadFactory(PlaybackModule module,
      a_2<DownloadStateManager> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideDownloadFactory create(PlaybackModule module,
      a_2<DownloadStateManager> dependencyProvider) {
    return new ProvideDownloadFactory(module, dependencyProvider);
  }

  public static NotificationFactory provideDownload(PlaybackModule instance,
      DownloadStateManager dependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationFactory(dependency));
  }

  @Override
  public NotificationFactory get() {
    // An exception from dependencyProvider.get() surfaces here unchanged, and the module is never
    // reached.
    return provideDownload(module, dependencyProvider.get());
  }
}
