/*
 * Passes the request's ids to the data gateway's setDownloadIds and always completes with Unit. A
 * DataException is swallowed, and a warning is logged unless the failure says the server was
 * unreachable.
 */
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
) : BaseUseCase<Request, Unit>(logger), ScheduleStatus {
    private val result = Unit
    private val caseName = "CaseToScheduleDownloads"

    override val fallback get() = result

    override val name get() = caseName

    override suspend fun execute(request: Request) {
        try {
            dataGateway.setDownloadIds(request.ids)
        } catch (dataException: DataException) {
            // A null failureInformation also leads to the warning.
            if (dataException.failureInformation?.unableToReachServer != true) {
                logger.warn(name, "unable to schedule migration")
            }
        }
    }
}
