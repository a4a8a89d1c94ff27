/*
 * Builds a MediaBrowserController from an AudiobookNotificationBuilder and a NotificationFactory
 * through PlaybackModule.provideMediaBrowserController, and checks the result for null.
 * ProvideNotificationBuilderFactory and ProvideDownloadFactory produce these two input types.
 */
package app.di3;

import app.armadillo.NotificationFactory;
import app.audioplayer2.AudiobookNotificationBuilder;
import app.media2.MediaBrowserController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideMediaBrowserFactory implements Factory<MediaBrowserController> {
  private final PlaybackModule module;

  /**
   * sourceProvider yields the AudiobookNotificationBuilder and configProvider the
   * NotificationFactory; they go to the module in that order.
   */
  private final a_2<AudiobookNotificationBuilder> sourceProvider;

  private final a_2<NotificationFactory> configProvider;

  public ProvideMediaBrowserFactory(PlaybackModule module,
      a_2<AudiobookNotificationBuilder> sourceProvider,
      a_2<NotificationFactory> configProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
  }

  public static ProvideMediaBrowserFactory create(PlaybackModule module,
      a_2<AudiobookNotificationBuilder> sourceProvider,
      a_2<NotificationFactory> configProvider) {
    return new ProvideMediaBrowserFactory(module, sourceProvider, configProvider);
  }

  public static MediaBrowserController provideMediaBrowser(PlaybackModule instance,
      AudiobookNotificationBuilder source, NotificationFactory config) {
    // Only the returned controller is checked; a null input is handed to the module as is.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaBrowserController(source, config));
  }

  @Override
  public MediaBrowserController get() {
    // Both a_2 lookups happen on each call, the builder first.
    return provideMediaBrowser(module, sourceProvider.get(), configProvider.get());
  }
}
