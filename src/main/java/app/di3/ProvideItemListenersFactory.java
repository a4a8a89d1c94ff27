/*
 * Builds an array of ItemCallbacks.Listener from an AudiobookPlaylistResolver and a
 * PodcastPlayableProvider through PlaybackModule.provideItemListeners. get() fetches both inputs
 * from their a_2 fields, and the static provideItemListeners makes the module call.
 */
package app.di3;

import app.data.sources.ItemCallbacks;

import app.audiobook3.AudiobookPlaylistResolver;
import app.audiobook3.PodcastPlayableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideItemListenersFactory implements Factory<ItemCallbacks.Listener[]> {
  private final PlaybackModule module;

  private final a_2<AudiobookPlaylistResolver> playlistResolverProvider;

  private final a_2<PodcastPlayableProvider> podcastProvider;

  public ProvideItemListenersFactory(PlaybackModule module,
      a_2<AudiobookPlaylistResolver> playlistResolverProvider,
      a_2<PodcastPlayableProvider> podcastProvider) {
    this.module = module;
    this.playlistResolverProvider = playlistResolverProvider;
    this.podcastProvider = podcastProvider;
  }

  public static ProvideItemListenersFactory create(PlaybackModule module,
      a_2<AudiobookPlaylistResolver> playlistResolverProvider,
      a_2<PodcastPlayableProvider> podcastProvider) {
    return new ProvideItemListenersFactory(module, playlistResolverProvider, podcastProvider);
  }

  /**
   * checkNotNullFromProvides only tests the array reference; null elements or an empty array pass
   * through unchanged.
   */
  public static ItemCallbacks.Listener[] provideItemListeners(PlaybackModule instance,
      AudiobookPlaylistResolver playlistResolver, PodcastPlayableProvider podcastPlayableProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemListeners(playlistResolver, podcastPlayableProvider));
  }

  @Override
  public ItemCallbacks.Listener[] get() {
    // The resolver is fetched before the podcast provider, matching the module's parameter order;
    // the factory keeps no array between calls.
    return provideItemListeners(module, playlistResolverProvider.get(), podcastProvider.get());
  }
}
