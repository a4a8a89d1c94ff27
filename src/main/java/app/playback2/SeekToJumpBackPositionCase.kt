/*
 * Use case that moves playback back to the newest entry of the current document's reading history.
 * It takes the document id from the first value of audioController's subscription flow and the
 * first entry of the repository's history list, then hands that entry's chapter and reference to
 * the controller and then the repository. Missing state, empty history or a DataException yield
 * Failure; other exceptions reach the caller.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.reader.errors.DataException
import app.viewer.events.ExportEvents
import logging.Logger2
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.first

class SeekToJumpBackPositionCase(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2
) : BaseUseCase<Unit, ExportEvents.Result>(logger), ExportEvents {

    private val logTag = "CaseToSeekToJumpBackPositionImpl"
    private val failedResult = ExportEvents.Result.Failure

    override val name: String get() {
        return logTag
    }

    override suspend fun execute(over: Unit): ExportEvents.Result {
        return seekToJumpBackPosition(over)
    }

    suspend fun seekToJumpBackPosition(unit: Unit): ExportEvents.Result {
        try {
            // When the flow emits nothing, fallback is returned, which is the same Failure value.
            val state = audioController.fetchSubscription().firstOrNull() ?: return fallback
            val document = state.docId

            val readingHistory = dataGateway.fetchTocEntry(document).first()
            val latestJumpBackPosition = readingHistory.firstOrNull()

            if (latestJumpBackPosition == null) {
                logger.error(logTag, "Reading history is empty. Unable to seek to most recent jump back position")
                return ExportEvents.Result.Failure
            }

            // The reference is widened to Long for the controller but passed unchanged to
            // moveToPage.
            audioController.scheduleRetry(latestJumpBackPosition.chapter, latestJumpBackPosition.reference.toLong())
            dataGateway.moveToPage(document, latestJumpBackPosition.reference)

            return ExportEvents.Result.Success
        } catch (exception: DataException) {
            logger.error(logTag, "Failed to seek to most recent jump back position")
            return failedResult
        }
    }

    override val fallback get() = failedResult
}
