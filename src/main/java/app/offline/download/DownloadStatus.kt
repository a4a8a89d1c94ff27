package app.offline.download

import app.base.Launcher
import app.model.DownloadState

interface DownloadStatus : Launcher {
    sealed class DownloadStatusBase {
        data class DownloadProgress(
            val downloadStage: DownloadState,
            val progressPercent: Float
        ) : DownloadStatusBase()

        /**
         * An error carries only whether the storage problem is unfixable, with no cause or
         * message.
         */
        data class Error(
            val hasUnfixableStorageIssue: Boolean
        ) : DownloadStatusBase()
    }
}
