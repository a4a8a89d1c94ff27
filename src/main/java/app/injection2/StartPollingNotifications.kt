/*
 * Starts notification polling on the caller's scope, awaits the deferred result of launching the
 * download-state case and logs whether polling started.
 */
package app.injection2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.DownloadState

object StartPollingNotifications {
    fun startPolling(
        scope: CoroutineScope,
        caseToStartPollingForNotifications: DownloadState
    ) {
        Log.debugWithTag("StartPollingNotifications", "start!")
        scope.launch {
            // As a statement, this when logs nothing for any result other than InProgress or
            // NotStarted.
            when (caseToStartPollingForNotifications.launch(Unit).await()) {
                is DownloadState.DownloadResult.InProgress -> Log.debugWithTag("StartPollingNotifications", "polling started")
                DownloadState.DownloadResult.NotStarted -> Log.debugWithTag("StartPollingNotifications", "polling not started")
            }
        }
    }
}
