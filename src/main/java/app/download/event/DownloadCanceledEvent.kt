package app.download.event

import com.solvirel.data.download.DownloadException
import document.model.Document2

/**
 * Represents when a downloaded has been canceled
 *
 * @param document The document canceled
 */
data class DownloadCanceledEvent(
    val document: Document2,
    val origin: DownloadException?
)
