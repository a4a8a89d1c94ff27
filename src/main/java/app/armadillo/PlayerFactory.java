/*
 * Dagger factory for AudioDownloader. It keeps eight In.a_2 values from construction. Each get()
 * hands them to the static provide, which calls get() on every one, casts each result and passes
 * them to the AudioDownloader constructor. Nothing is cached, so every get() builds a new
 * AudioDownloader.
 */
package app.armadillo;

import android.content.Context;

import dagger.internal.Factory;

import app.di.context.OfflineDrmManager;
import app.media2.MediaBrowserProvider;
import app.media2.PlaybackEventListener;

import kotlinx.coroutines.CoroutineScope;

public final class PlayerFactory implements Factory {
   private final In.a_2 contextProvider;
   private final In.a_2 browserProvider;
   private final In.a_2 classProvider;
   private final In.a_2 downloadManagerProvider;
   private final In.a_2 downloadSourceProvider;
   private final In.a_2 playbackListenerProvider;
   private final In.a_2 offlineDrmManagerProvider;
   private final In.a_2 scopeProvider;

   /**
    * The argument order must match the fields. All eight parameters have the same type, so a
    * swapped pair still compiles.
    */
   public PlayerFactory(In.a_2 contextProvider, In.a_2 browserProvider, In.a_2 classProvider, In.a_2 downloadManagerProvider, In.a_2 downloadSourceProvider, In.a_2 playbackListenerProvider, In.a_2 offlineDrmManagerProvider, In.a_2 scopeProvider) {
      this.contextProvider = contextProvider;
      this.browserProvider = browserProvider;
      this.classProvider = classProvider;
      this.downloadManagerProvider = downloadManagerProvider;
      this.downloadSourceProvider = downloadSourceProvider;
      this.playbackListenerProvider = playbackListenerProvider;
      this.offlineDrmManagerProvider = offlineDrmManagerProvider;
      this.scopeProvider = scopeProvider;
   }

   public static PlayerFactory create(In.a_2 contextProvider, In.a_2 browserProvider, In.a_2 classProvider, In.a_2 downloadManagerProvider, In.a_2 downloadSourceProvider, In.a_2 playbackListenerProvider, In.a_2 offlineDrmManagerProvider, In.a_2 scopeProvider) {
      return new PlayerFactory(contextProvider, browserProvider, classProvider, downloadManagerProvider, downloadSourceProvider, playbackListenerProvider, offlineDrmManagerProvider, scopeProvider);
   }

   /**
    * Arguments are used by position: the third must yield a Class, the fourth an ExoPlayer
    * DownloadManager, and so on. Because every parameter has the same type, a caller's mix-up
    * shows only at runtime, when one of these casts throws ClassCastException.
    */
   public static AudioDownloader provide(In.a_2 context, In.a_2 browser, In.a_2 playerClass, In.a_2 downloadManager, In.a_2 downloadSource, In.a_2 playbackListener, In.a_2 offlineDrmManager, In.a_2 scope) {
      return new AudioDownloader((Context)context.get(), (MediaBrowserProvider)browser.get(), (Class)playerClass.get(), (com.google.android.exoplayer2.offline.DownloadManager)downloadManager.get(), (DownloadSource)downloadSource.get(), (PlaybackEventListener)playbackListener.get(), (OfflineDrmManager)offlineDrmManager.get(), (CoroutineScope)scope.get());
   }

   @Override
   public AudioDownloader get() {
      // Passes the fields in the order that provide declares them. Reordering them here would
      // break the casts in provide.
      return provide(this.contextProvider, this.browserProvider, this.classProvider, this.downloadManagerProvider, this.downloadSourceProvider, this.playbackListenerProvider, this.offlineDrmManagerProvider, this.scopeProvider);
   }
}
