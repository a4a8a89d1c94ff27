package app.download.state

import downloadstate.OfflineManager

/**
 * Adapter that reports whether a download is currently active,
 * delegating to the given [OfflineManager].
 */
class DownloadManagerAdapter(private val solvirelDownloadManager: OfflineManager) : DownloadManagerTrigger {

    /**
     * Asks the OfflineManager on every call; nothing is cached here.
     */
    override fun isEnabled(): Boolean = solvirelDownloadManager.isActive()
}
