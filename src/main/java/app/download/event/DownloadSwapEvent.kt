package app.download.event

/**
 * Represents progress of an audiobook download
 *
 * @param docId The id of the audiobook
 * @param progress Percent downloaded, 0 to 100
 */
data class DownloadSwapEvent(
    val docId: Int,
    val progress: Int
)
