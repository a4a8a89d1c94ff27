/*
 * Two methods turn a Context and an upstream DataSource.Factory into an ExoPlayer
 * CacheDataSource.Factory, one of them named for background tasks. The type also exposes a long
 * duration and a release hook.
 */
package app.armadillo;

import android.content.Context;

public interface DownloadManagerSource {
   com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory createBackgroundTask(Context context, com.google.android.exoplayer2.upstream.DataSource.Factory options);

   com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory createTask(Context context, com.google.android.exoplayer2.upstream.DataSource.Factory options);

   long getDuration();

   void release();
}
