/*
 * Decides whether notification polling starts. Only when the repository's navigation target is
 * Brand.PREMIUM does it call onStop on the background jobs and report InProgress. Otherwise, or on
 * a DataException, it reports NotStarted. Each result is a new deferred that is already completed,
 * while the fallback always hands out the one shared state deferred, completed with NotStarted at
 * construction.
 */
package app.notifications4

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.LifecycleListener
import app.model.Brand
import app.reader.errors.DataException
import logging.Logger2
import kotlinx.coroutines.CompletableDeferred
import state.DownloadState

class StartPollingCase(
    private val dataGateway: AppRepository,
    private val backgroundJobs: LifecycleListener,
    logger: Logger2
) : BaseUseCase<Unit, CompletableDeferred<DownloadState.DownloadResult>>(logger), DownloadState {

    private val state =
        CompletableDeferred<DownloadState.DownloadResult>(DownloadState.DownloadResult.NotStarted)

    override val name = "CaseToStartPollingForNotifications"
    override val fallback: CompletableDeferred<DownloadState.DownloadResult>
        get() = state

    override suspend fun execute(param: Unit): CompletableDeferred<DownloadState.DownloadResult> {
        try {
            // === compares references, so the target must be the very Brand.PREMIUM instance.
            return if (dataGateway.getNavigationTarget() === Brand.PREMIUM) {
                backgroundJobs.onStop()
                CompletableDeferred(DownloadState.DownloadResult.InProgress)
            } else {
                CompletableDeferred(DownloadState.DownloadResult.NotStarted)
            }
        } catch (e: DataException) {
            return CompletableDeferred(DownloadState.DownloadResult.NotStarted)
        }
    }

}
