/*
 * Dagger factory for Reader. On each get(), its four stored In.a_2 values are resolved with get()
 * and cast, in order, to Context, MediaBrowserProvider, DownloadManagerSource and an ExoPlayer
 * DefaultHttpDataSource.Factory. The four results are then passed to a new Reader.
 */
package app.armadillo;

import android.content.Context;

import dagger.internal.Factory;

import app.media2.MediaBrowserProvider;

public final class ReaderFactory implements Factory {
   private final In.a_2 contextProvider;
   private final In.a_2 browserProvider;
   private final In.a_2 downloadManagerSourceProvider;
   private final In.a_2 databaseProvider;

   public ReaderFactory(In.a_2 contextProvider, In.a_2 browserProvider, In.a_2 downloadManagerSourceProvider, In.a_2 databaseProvider) {
      this.contextProvider = contextProvider;
      this.browserProvider = browserProvider;
      this.downloadManagerSourceProvider = downloadManagerSourceProvider;
      this.databaseProvider = databaseProvider;
   }

   public static ReaderFactory create(In.a_2 contextProvider, In.a_2 browserProvider, In.a_2 downloadManagerSourceProvider, In.a_2 databaseProvider) {
      return new ReaderFactory(contextProvider, browserProvider, downloadManagerSourceProvider, databaseProvider);
   }

   /**
    * The fourth value, held in the databaseProvider field, must yield a
    * DefaultHttpDataSource.Factory. Any other type throws ClassCastException at this cast.
    */
   public static Reader provide(In.a_2 context, In.a_2 browser, In.a_2 downloadManagerSource, In.a_2 database) {
      return new Reader((Context)context.get(), (MediaBrowserProvider)browser.get(), (DownloadManagerSource)downloadManagerSource.get(), (com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory)database.get());
   }

   @Override
   public Reader get() {
      return provide(this.contextProvider, this.browserProvider, this.downloadManagerSourceProvider, this.databaseProvider);
   }
}
