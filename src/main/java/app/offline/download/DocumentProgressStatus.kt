package app.offline.download

import app.base.Launcher
import app.model.DownloadState

interface DocumentProgressStatus : Launcher {
    sealed class DocProgressBase {
        data object CurrentDocument : DocProgressBase()
        data class ForDocument(val docId: Int) : DocProgressBase()
    }

    sealed class DocProgressResult {
        data object DataError : DocProgressResult()

        /**
         * Progress names a docId even when the request was CurrentDocument, which carries none.
         */
        data class Progress(
            val docId: Int,
            val downloadSize: Long,
            val downloadSizeFormatted: String,
            val progressPercent: Float,
            val downloadState: DownloadState,
            val isStoreForOffline: Boolean
        ) : DocProgressResult()
    }
}
