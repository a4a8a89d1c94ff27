/*
 * Runs the offline-download case with the given source on a new parentless Default-dispatcher
 * scope; the returned Job is the caller's only handle to cancel or join it.
 */
package app.injection2

import app.offline.download.DocumentSourceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object DownloadOffline {
    fun downloadOffline(caseToDownloadOffline: DocumentSourceStatus, input: DocumentSourceStatus.SavedSourceBase): Job {
        return CoroutineScope(Dispatchers.Default).launch {
            caseToDownloadOffline.launch(input)
        }
    }
}
