/*
 * Dagger members-injection helper that writes a DownloadManager straight into
 * DefaultExoplayerDownloadService.manager. That field lives in another package, so it must stay
 * public.
 */
package app.armadillo;

import com.solvirel.armadillo.download.DefaultExoplayerDownloadService;

import dagger.MembersInjector;

public abstract class DownloadServiceInjector implements MembersInjector {
   public static void injectManager(DefaultExoplayerDownloadService instance, com.google.android.exoplayer2.offline.DownloadManager armadillo) {
      instance.manager = armadillo;
   }
}
