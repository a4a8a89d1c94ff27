/*
 * Declares a Launcher taking Unit and returning a CompletableDeferred of DownloadResult, shown as
 * NotStarted or InProgress.
 */
package state

import app.base.Launcher
import kotlinx.coroutines.CompletableDeferred

interface DownloadState : Launcher<Unit, CompletableDeferred<DownloadState.DownloadResult>> {
    sealed class DownloadResult {
        object NotStarted : DownloadResult()
        object InProgress : DownloadResult()
    }
}
