package app.inject;

import app.media.source.CachingMediaSourceFactoryFactory;
import app.media.source.DrmMediaSourceHelper;
import app.media.source.MediaSourceFactoryFactory;
import app.media.source.SecureDrmMediaSourceHelper;
import app.player.ComponentProvider;
import app.player.DefaultAudioAttributesProvider;
import app.player.DefaultMediaMetadataMapper;
import app.player.MediaMetadataBuilder;

import media.browser.MediaBrowserApi;
import media.browser.MediaBrowserImpl;
import media.browser.ViewCallbacks;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The player component's module. The media browser, DRM helper and media source factory are
 * handed on as the interfaces their users take; the attributes provider and the metadata mapper
 * are new on every call.
 */
public class AppModule {

  public ComponentProvider provideComponentProvider() {
    return new DefaultAudioAttributesProvider();
  }

  public MediaMetadataBuilder provideMetadataBuilder() {
    return new DefaultMediaMetadataMapper();
  }

  public MediaBrowserApi provideMediaBrowserApi(MediaBrowserImpl dispatcher) {
    return dispatcher;
  }

  public ViewCallbacks provideViewCallbacks(MediaBrowserImpl dispatcher) {
    return dispatcher;
  }

  public DrmMediaSourceHelper provideDrmMediaSourceHelper(SecureDrmMediaSourceHelper secureHelper) {
    return secureHelper;
  }

  public MediaSourceFactoryFactory provideMediaSourceFactoryFactory(
      CachingMediaSourceFactoryFactory sourceFactoryFactory) {
    return sourceFactoryFactory;
  }

  /** A media cache in the given folder, indexed in the component's database; nothing is evicted. */
  public Cache provideHandle(File file, app.armadillo.ComponentProvider componentProvider) {
    return new SimpleCache(file, new NoOpCacheEvictor(), componentProvider.getComponent());
  }
}
