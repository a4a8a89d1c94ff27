/*
 * Dagger factory that builds a new CacheDataSourceFactory on each get(). It uses two ExoPlayer
 * caches and a RequestMapper, each obtained by calling get() on a stored In.a_2 value.
 */
package app.armadillo;

import dagger.internal.Factory;

import app.prefs.di.RequestMapper;

public final class TripleDependencyFactory implements Factory {
   private final In.a_2 playbackCacheProvider;
   private final In.a_2 downloadCacheProvider;
   private final In.a_2 requestMapperProvider;

   public TripleDependencyFactory(In.a_2 playbackCacheProvider, In.a_2 downloadCacheProvider, In.a_2 requestMapperProvider) {
      this.playbackCacheProvider = playbackCacheProvider;
      this.downloadCacheProvider = downloadCacheProvider;
      this.requestMapperProvider = requestMapperProvider;
   }

   public static TripleDependencyFactory create(In.a_2 playbackCacheProvider, In.a_2 downloadCacheProvider, In.a_2 requestMapperProvider) {
      return new TripleDependencyFactory(playbackCacheProvider, downloadCacheProvider, requestMapperProvider);
   }

   /**
    * Both caches are cast to the same Cache type. Swapping the playback and download arguments
    * would therefore pass every cast and silently put each cache in the other's constructor slot,
    * so playback must come first and download second.
    */
   public static CacheDataSourceFactory provide(In.a_2 playbackCache, In.a_2 downloadCache, In.a_2 requestMapper) {
      return new CacheDataSourceFactory((com.google.android.exoplayer2.upstream.cache.Cache)playbackCache.get(), (com.google.android.exoplayer2.upstream.cache.Cache)downloadCache.get(), (RequestMapper)requestMapper.get());
   }

   @Override
   public CacheDataSourceFactory get() {
      return provide(this.playbackCacheProvider, this.downloadCacheProvider, this.requestMapperProvider);
   }
}
