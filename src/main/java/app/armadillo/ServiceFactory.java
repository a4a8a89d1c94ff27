/*
 * Dagger factory that, on every get(), wraps the ExoPlayer DownloaderFactory from its single
 * stored In.a_2 value in a new DownloadManagerFactory.
 */
package app.armadillo;

import dagger.internal.Factory;

import com.google.android.exoplayer2.offline.DownloaderFactory;

public final class ServiceFactory implements Factory {
   private final In.a_2 downloaderFactoryProvider;

   public ServiceFactory(In.a_2 downloaderFactoryProvider) {
      this.downloaderFactoryProvider = downloaderFactoryProvider;
   }

   public static ServiceFactory create(In.a_2 downloaderFactoryProvider) {
      return new ServiceFactory(downloaderFactoryProvider);
   }

   /**
    * This cast throws ClassCastException if get() yields anything other than a DownloaderFactory.
    */
   public static DownloadManagerFactory provide(In.a_2 downloaderFactory) {
      return new DownloadManagerFactory((DownloaderFactory)downloaderFactory.get());
   }

   @Override
   public DownloadManagerFactory get() {
      return provide(this.downloaderFactoryProvider);
   }
}
