package media.browser;

import dagger.internal.Factory;

import app.media2.PlaybackSource;

import inject.InstanceProvider;

/**
 * Dagger factory that builds a new MediaBrowserImpl on every get(), with no caching.
 */
public final class PresenterFactory implements Factory<MediaBrowserImpl> {
  private final InstanceProvider<PlaybackSource> provider;

  public PresenterFactory(InstanceProvider<PlaybackSource> provider) {
    this.provider = provider;
  }

  public static PresenterFactory create(InstanceProvider<PlaybackSource> playbackSourceProvider) {
    return new PresenterFactory(playbackSourceProvider);
  }

  /**
   * Reads the provider on each call, so every presenter gets the PlaybackSource current at that
   * moment.
   */
  public static MediaBrowserImpl createPresenter(InstanceProvider<PlaybackSource> playbackSourceProvider) {
    return new MediaBrowserImpl(playbackSourceProvider.get());
  }

  @Override
  public MediaBrowserImpl get() {
    return createPresenter(provider);
  }
}
