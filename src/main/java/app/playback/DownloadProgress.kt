package app.playback

/** Where the download of an audio item stands. */
sealed class DownloadProgress {
    object Stopped : DownloadProgress()

    object Completed : DownloadProgress()

    /** A progressPercent of -1 means the percentage is unknown. */
    data class InProgress(val progressPercent: Int, val bytesLeft: Long) : DownloadProgress()

    data class Failed(val reason: Int?) : DownloadProgress()
}

/** The download of one audio item: its id, its url, its progress and the download's raw state. */
data class DownloadProgressInfo(
    val documentId: Int,
    val url: String,
    val progress: DownloadProgress,
    val state: Int,
)
