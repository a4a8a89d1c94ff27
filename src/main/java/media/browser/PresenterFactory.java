/*
 * Builds MediaBrowserImpl instances for Dagger from a PlaybackSource provider. get() calls
 * createPresenter, which asks the provider for a PlaybackSource on every call. Each get()
 * therefore returns a new MediaBrowserImpl, and nothing is cached here.
 */
package media.browser;

import dagger.internal.Factory;

import app.media2.PlaybackSource;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<MediaBrowserImpl> {
  private final Provider<PlaybackSource> provider;

  public PresenterFactory(Provider<PlaybackSource> provider) {
    this.provider = provider;
  }

  public static PresenterFactory create(Provider<PlaybackSource> playbackSourceProvider) {
    return new PresenterFactory(playbackSourceProvider);
  }

  public static MediaBrowserImpl createPresenter(Provider<PlaybackSource> playbackSourceProvider) {
    return new MediaBrowserImpl(playbackSourceProvider.get());
  }

  @Override
  public MediaBrowserImpl get() {
    return createPresenter(provider);
  }
}
