/*
 * Dagger factory that builds a new Renderer on each get(). It uses a CoroutineScope, an ExoPlayer
 * DownloadManager and a PlaybackEventListener, each resolved from one of three stored In.a_2
 * values.
 */
package app.armadillo;

import dagger.internal.Factory;

import app.media2.PlaybackEventListener;

import kotlinx.coroutines.CoroutineScope;

public final class RendererFactory implements Factory {
   private final In.a_2 scopeProvider;
   private final In.a_2 downloadManagerProvider;
   private final In.a_2 playbackListenerProvider;

   public RendererFactory(In.a_2 scopeProvider, In.a_2 downloadManagerProvider, In.a_2 playbackListenerProvider) {
      this.scopeProvider = scopeProvider;
      this.downloadManagerProvider = downloadManagerProvider;
      this.playbackListenerProvider = playbackListenerProvider;
   }

   public static RendererFactory create(In.a_2 scopeProvider, In.a_2 downloadManagerProvider, In.a_2 playbackListenerProvider) {
      return new RendererFactory(scopeProvider, downloadManagerProvider, playbackListenerProvider);
   }

   /**
    * The Renderer constructor fixes the order: scope, then download manager, then listener. Each
    * get() result is cast, so a value of the wrong type throws ClassCastException.
    */
   public static Renderer provide(In.a_2 scope, In.a_2 downloadManager, In.a_2 playbackListener) {
      return new Renderer((CoroutineScope)scope.get(), (com.google.android.exoplayer2.offline.DownloadManager)downloadManager.get(), (PlaybackEventListener)playbackListener.get());
   }

   @Override
   public Renderer get() {
      return provide(this.scopeProvider, this.downloadManagerProvider, this.playbackListenerProvider);
   }
}
