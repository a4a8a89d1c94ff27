/*
 * Creates an ExoPlayer DownloadManager from a Context and a DatabaseProvider.
 */
package app.armadillo;

import android.content.Context;

public interface ManagerFactory {
   com.google.android.exoplayer2.offline.DownloadManager create(Context context, com.google.android.exoplayer2.database.DatabaseProvider component);
}
