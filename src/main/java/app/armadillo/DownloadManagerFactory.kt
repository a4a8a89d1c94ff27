package app.armadillo

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloaderFactory

/**
 * Factory for creating a DownloadManager for ExoPlayer.
 *
 * @property downloaderFactory The factory to use for creating the downloader.
 */
internal class DownloadManagerFactory(private val downloaderFactory: DownloaderFactory) : ManagerFactory {

    /**
     * Download state is indexed in the given database provider, and at most six downloads run in
     * parallel.
     */
    override fun create(context: Context, databaseProvider: DatabaseProvider): DownloadManager =
        DownloadManager(
            context,
            DefaultDownloadIndex(databaseProvider),
            downloaderFactory
        ).apply { setMaxParallelDownloads(6) }
}
