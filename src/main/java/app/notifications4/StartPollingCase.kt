package app.notifications4

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.LifecycleListener
import app.model.Brand
import app.reader.errors.DataException
import logging.Logger2
import mp.x_2
import mp.z_2
import state.DownloadState

class StartPollingCase(
    private val dataGateway: AppRepository,
    private val backgroundJobs: LifecycleListener,
    logger: Logger2
) : BaseUseCase<Unit, x_2<DownloadState.DownloadResult>>(logger), DownloadState {

    /**
     * The fallback starts as NotStarted.
     */
    private val state =
        z_2.a<DownloadState.DownloadResult>(DownloadState.DownloadResult.NotStarted)

    override val name = "CaseToStartPollingForNotifications"
    override val fallback: x_2<DownloadState.DownloadResult>
        get() = state

    override suspend fun execute(param: Unit): x_2<DownloadState.DownloadResult> {
        try {
            // Only the PREMIUM target stops background jobs and reports InProgress. Any other
            // target, or a DataException while reading it, reports NotStarted.
            return if (dataGateway.getNavigationTarget() === Brand.PREMIUM) {
                backgroundJobs.onStop()
                z_2.a(DownloadState.DownloadResult.InProgress)
            } else {
                z_2.a(DownloadState.DownloadResult.NotStarted)
            }
        } catch (e: DataException) {
            return z_2.a(DownloadState.DownloadResult.NotStarted)
        }
    }

}
