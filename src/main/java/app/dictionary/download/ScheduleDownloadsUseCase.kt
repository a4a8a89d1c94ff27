package app.dictionary.download

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.offline.download.ScheduleStatus
import app.offline.download.ScheduleStatus.Request
import app.reader.errors.DataException

class ScheduleDownloadsUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase(logger), ScheduleStatus {
    private val result = Unit
    private val caseName = "CaseToScheduleDownloads"

    override fun getFallback() = result

    override fun getName() = caseName

    override suspend fun run(request: Request) {
        // Failures are swallowed, so callers get Unit whether or not the ids were stored.
        try {
            dataGateway.setDownloadIds(request.ids)
        } catch (dataException: DataException) {
            // Unreachable-server errors are not logged; all others only produce a warning.
            if (dataException.failureInformation?.unableToReachServer != true) {
                getLogger().warn(getName(), "unable to schedule migration")
            }
        }
    }
}
