/*
 * Defines a Launcher whose request picks either the current document or a given docId. Its result
 * is a Flow of progress outcomes, so a caller collects updates over time instead of getting one
 * value.
 */
package app.offline.download

import app.base.Launcher
import app.model.DownloadState
import kotlinx.coroutines.flow.Flow

interface DocumentProgressStatus : Launcher<DocumentProgressStatus.DocProgressBase, Flow<DocumentProgressStatus.DocProgressOutcome>> {
    sealed class DocProgressBase {
        data object DocProgressCurrent : DocProgressBase()
        data class DocProgressForDocument(val docId: Int) : DocProgressBase()
    }

    /**
     * A single Flow can carry both error and progress items because they share this sealed parent,
     * so a when over it needs only these two branches.
     */
    sealed class DocProgressOutcome {
        data object DocProgressDataError : DocProgressOutcome()

        /**
         * DocumentProgress names a docId even when the request was DocProgressCurrent, which carries none.
         */
        data class DocumentProgress(
            val docId: Int,
            val downloadSize: Long,
            val downloadSizeFormatted: String,
            val progressPercent: Float,
            val downloadState: DownloadState,
            val isStoreForOffline: Boolean
        ) : DocProgressOutcome()
    }
}
