/*
 * Reads the pending failure reason from the repository's syncState and clears it in the same call.
 * The dialog gets a Success state carrying that reason, or ExportIdle when there is no reason or
 * the read throws a DataException.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException
import app.reader.events.ExportStatus

internal class ReaderLoadingFailureDialogPresenter2(
    logger: Logger2,
    private val dataGateway: AppRepository
) : BaseUseCase<Unit, ExportStatus.ExportState>(logger), ExportStatus {

    override val name: String = "IxveTraReaderLoadingFailureDialogImpl"

    override val fallback = ExportStatus.ExportState.ExportIdle

    @Suppress("TooGenericExceptionCaught")
    override suspend fun execute(i: Unit): ExportStatus.ExportState {
        return try {
            val failureReason = dataGateway.syncState
            // Clearing the value makes it consumed once: a second call without a new value set
            // returns ExportIdle.
            dataGateway.syncState = null
            if (failureReason != null) {
                ExportStatus.ExportState.Success(failureReason)
            } else {
                logger.b(
                    name,
                    "Failed to fetch data for the reader loading failure dialog : failure reason is null"
                )
                ExportStatus.ExportState.ExportIdle
            }
        } catch (e: DataException) {
            // Logging is skipped only when the source reports unableToReachServer as true. A null
            // source or a false value is still logged.
            if (e.source?.unableToReachServer != true) {
                logger.g(name, "Failed to fetch data for the reader loading failure dialog", e)
            }
            ExportStatus.ExportState.ExportIdle
        }
    }

}
