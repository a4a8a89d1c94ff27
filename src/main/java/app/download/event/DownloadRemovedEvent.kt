package app.download.event

/**
 * Represents when a document download has been removed
 *
 * @param docId The id of the document removed
 * @param docFileCachedForReader Whether the file is cached for reader
 */
data class DownloadRemovedEvent @JvmOverloads constructor(
    val docId: Int,
    val docFileCachedForReader: Boolean = false
)
