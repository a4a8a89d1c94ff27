package app.download.state

import downloadstate.DownloadState
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the download state of each document, follows the download work scheduled for it and keeps
 * the documents database in step.
 */
interface DownloadScheduler {
    val states: StateFlow<Map<Int, DownloadState>>

    fun getState(docId: Int): DownloadState

    /**
     * Reloads the states of the documents the database lists as downloaded or downloading; with
     * clearQueue the states known so far are dropped first.
     */
    fun refresh(clearQueue: Boolean)

    fun setState(docId: Int, state: DownloadState)

    fun isDownloading(): Boolean

    /**
     * Whether the document's state is of the same kind as state (progress values aside).
     */
    fun isSameState(docId: Int, state: DownloadState): Boolean

    fun startObservingWork(docId: Int)
}
