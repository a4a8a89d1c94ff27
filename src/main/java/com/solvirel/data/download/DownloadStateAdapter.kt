/*
 * Enables the download manager trigger only while the watcher reports active downloads.
 */
package com.solvirel.data.download

import app.download.state.DownloadManagerTrigger

/** Bridges [DownloadStateWatcher] to [DownloadManagerTrigger]. */
class DownloadStateAdapter(
    private val downloadStateWatcher: DownloadStateWatcher
) : DownloadManagerTrigger {
    override fun isEnabled(): Boolean = downloadStateWatcher.hasActiveDownloads()
}
