package app.download.event

/**
 * Represents an update of a download
 *
 * @param downloadId The id of the document downloaded
 */
data class DownloadEvent(
    val downloadId: Int
)
