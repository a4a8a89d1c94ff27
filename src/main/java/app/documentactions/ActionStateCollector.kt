/*
 * Turns each download state from a flow into a progress call on the given remove-download action:
 * queued becomes 0 and running, downloaded becomes 100 and finished, and in progress passes its
 * own percentage.
 */
package app.documentactions

import downloadstate.DownloadState
import kotlinx.coroutines.flow.FlowCollector

internal class ActionStateCollector(private val removeDownloadAction: RemoveDownloadAction) : FlowCollector<DownloadState>
{
    /**
     * Any other state makes no call and leaves the title as it is.
     */
    override suspend fun emit(content: DownloadState) {
        if (content is DownloadState.QueuedState) {
            removeDownloadAction.updateProgress(0, true)
        } else if (content is DownloadState.DownloadedState) {
            removeDownloadAction.updateProgress(100, false)
        } else if (content is DownloadState.InProgressState) {
            removeDownloadAction.updateProgress(content.progress, true)
        }
    }

}
