/*
 * Asks the repository to make one call and turns the result into a toggle state. A normal return
 * gives ToggleOffState, and a DataException gives ToggleOnState.
 */
package app.dictionary.download

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.offline.download.ToggleStatus
import app.offline.download.ToggleStatus.ToggleBase
import app.offline.download.ToggleStatus.ToggleBase.ToggleOffState
import app.offline.download.ToggleStatus.ToggleBase.ToggleOnState
import app.reader.errors.DataException

class StopDictionaryDownloadCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, ToggleBase>(logger), ToggleStatus {

    /**
     * Only DataException is caught here, so any other exception, including cancellation, reaches
     * the caller unchanged.
     */
    override suspend fun execute(parameters: Unit): ToggleBase =
        try {
            dataGateway.fetchContinueReading()
            ToggleOffState
        } catch (e: DataException) {
            // Failures caused by an unreachable server are expected and not logged
            if (e.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Cannot stop dictionary download", e)
            }
            // Because fallback is ToggleOnState, a failed stop reports the toggle as still on.
            fallback
        }

    override val name = "CaseToStopDictionaryDownload"
    override val fallback = ToggleOnState
}
