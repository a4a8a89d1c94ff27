package app.audio3

/**
 * The download of one document: its permanent stage and current stage, with their percentages,
 * and how long a completed download took.
 */
data class AudioDownloadState(
    val docId: Int,
    val permanentDownloadStage: DownloadStatus,
    val currentDownloadStage: DownloadStatus,
    val percentDownloaded: Float,
    val currentProgressPercent: Float,
    val completeDownloadTime: Long?,
)
