/*
 * Defines a Launcher whose only request is the current document. It yields a Flow that emits
 * either ListEmpty or an untyped List<*> that callers must cast.
 */
package app.offline.download

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

interface DownloadListStatus : Launcher<DownloadListStatus.ListBase, Flow<DownloadListStatus.ListOutcome>> {
    sealed class ListBase {
        object ListCurrentDocument : ListBase()
    }

    sealed class ListOutcome {
        object ListEmpty : ListOutcome()

        data class DownloadStatesList(
            val downloadStates: List<*>
        ) : ListOutcome()
    }
}
