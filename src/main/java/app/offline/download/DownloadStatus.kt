/*
 * Defines a Launcher that takes Unit and returns a Flow of download updates. Each update is either
 * a stage with a percent or an error with an unfixableStorageIssue flag.
 */
package app.offline.download

import app.base.Launcher
import app.model.DownloadState

interface DownloadStatus : Launcher<Unit, kotlinx.coroutines.flow.Flow<DownloadStatus.DownloadStatusBase>> {
    sealed class DownloadStatusBase {
        data class DownloadProgress(
            val downloadStage: DownloadState,
            val progressPercent: Float
        ) : DownloadStatusBase()

        data class DownloadError(
            val unfixableStorageIssue: Boolean
        ) : DownloadStatusBase()
    }
}
