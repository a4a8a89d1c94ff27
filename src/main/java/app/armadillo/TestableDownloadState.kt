package app.armadillo

import app.checksum.calculateChecksum
import com.google.android.exoplayer2.offline.Download as DownloadTask
import app.playback.DownloadProgress
import app.playback.DownloadProgressInfo

internal data class TestableDownloadState(val id: Int,
                                          val url: String,
                                          val state: Int,
                                          val downloadPercentage: Int,
                                          val downloadedBytes: Long,
                                          val failureReason: Int?) {
  /**
   * The id is the checksum of the request data, and the percentage is truncated, so 42.9 becomes
   * 42.
   */
  constructor(download: DownloadTask) : this(
      download.request.data.calculateChecksum(),
      download.request.uri.toString(),
      download.state,
      download.percentDownloaded.toInt(),
      download.bytesDownloaded,
      download.failureReason
  )

  fun toDownloadStatus() = when(state) {
    0 -> null
    1 -> DownloadProgressInfo(id, url, DownloadProgress.Stopped, state)
    // A percentage of -1 is reported as 0, so -1 with 500 bytes gives InProgress(0, 500).
    2 -> DownloadProgressInfo(id, url, DownloadProgress.InProgress(downloadPercentage.takeUnless{ -1 == it } ?: 0,
      downloadedBytes), state)
    3 -> DownloadProgressInfo(id, url, DownloadProgress.Completed, state)
    else -> DownloadProgressInfo(id, url, DownloadProgress.Failed(failureReason), state)
  }

  companion object
}
