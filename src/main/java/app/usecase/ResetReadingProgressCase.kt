/*
 * Resets the reading position of the document currently in storage back to the start and reports
 * the result as a ReadingProgressOutcome. The current document is read once from the storage flow.
 * Only EPUB documents are saved, as a zero-offset, zero-percent record built and written by
 * savePageProgress. Every other path, including a caught DataException, ends with NoProgress.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.document.state.ReadingProgressNavigation
import app.document.state.ReadingProgressNavigation.ReadingProgressOutcome
import app.logging.Logger2
import app.model.DocumentFormat
import app.model.TrackedReadingProgress
import app.reader.errors.DataException
import kotlinx.coroutines.flow.firstOrNull

internal class ResetReadingProgressCase(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : ReadingProgressNavigation, BaseUseCase<Unit, ReadingProgressOutcome>(logger) {

    override val name = "CaseToResetReadingProgressImpl"
    override val fallback: ReadingProgressOutcome.NoProgress = ReadingProgressOutcome.NoProgress

    override suspend fun execute(input: Unit): ReadingProgressOutcome {
        return try {
            // logAndReturnNull yields null here, so a missing document ends with NoProgress
            (dataGateway.fetchStorage().firstOrNull()
                ?: logger.logAndReturnNull(name, "Can't reset reading progress for current document null")
                ?: return ReadingProgressOutcome.NoProgress).let {
                // Branches on the document's cover value. The else branch also yields NoProgress,
                // because logAndReturnNull gives null.
                when (val readerType = it.cover) {
                    DocumentFormat.EPUB -> {
                        savePageProgress(it.id)
                    }
                    else -> {
                        (logger.logAndReturnNull(name, "Reset progress not implemented for reader type $readerType, please implement it"))?:
                        ReadingProgressOutcome.NoProgress
                    }
                }
            }
        } catch (e: DataException) {
            // The != true check still logs when failureInformation is null. Only an explicit
            // unreachable-server flag skips the warning.
            if (e.failureInformation?.isUnableToReachServer != true) {
                logger.warn(name, "Can't reset reading progress for current document", e)
            }
            return ReadingProgressOutcome.NoProgress
        }
    }

    /**
     * The page argument becomes the documentId of the new progress record.
     */
    private suspend fun savePageProgress(page: Int): ReadingProgressOutcome {
        // Offset and percentage are both 0.0 with CHARACTER offsets, which puts the document back
        // at its start.
        val documentProgress = TrackedReadingProgress(
            documentId = page,
            isProgressFromCurrentDevice = true,
            lastUsedDeviceName = dataGateway.getAccessToken(),
            progressTimestampMillis = dataGateway.getLastSyncTimestamp(),
            progressOffset = 0.0,
            offsetType = TrackedReadingProgress.OffsetType.CHARACTER,
            progressPercentage = 0.0,
        )
        // progressOffset is 0.0, so this passes 0 before the progress is written.
        dataGateway.fetchUserDocuments(documentProgress.progressOffset.toInt())
        val response = dataGateway.setOpenedDocumentReadingProgress(documentProgress)
        return ReadingProgressOutcome.Success(response)
    }
}
