package app.download.event

/**
 * Represents when a document's download has been deleted from the device
 *
 * @param docId The id of the document
 * @param docFileCachedForReader Whether a copy is still cached for the reader
 */
data class DownloadRemovedEvent2 @JvmOverloads constructor(
    val docId: Int,
    val docFileCachedForReader: Boolean = false
)
