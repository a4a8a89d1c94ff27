/*
 * Returns a reader intent after trying to clear search in the open document. With no stored
 * document it returns ReaderIntentStop. For EPUB it calls fetchLatestVersion and returns
 * ReaderIntentPause. Any other format is logged and returns ReaderIntentStart, and so does a
 * DataException from the repository calls.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger
import app.model.DocumentFormat
import app.reader.errors.DataException
import app.reader.events.ReaderIntent
import app.reader.events.ReaderIntent.ReaderIntentBase
import app.reader.events.ReaderIntent.ReaderIntentBase.ReaderIntentPause
import app.reader.events.ReaderIntent.ReaderIntentBase.ReaderIntentStart
import app.reader.events.ReaderIntent.ReaderIntentBase.ReaderIntentStop
import kotlinx.coroutines.flow.firstOrNull

internal class ClearEpubSearchImpl(
    private val dataGateway: AppRepository,
    logger: Logger
) : ReaderIntent, BaseUseCase<Unit, ReaderIntentBase>(logger) {

    override val name = "CaseToClearEpubSearchImpl"

    override val fallback = ReaderIntentStart

    /**
     * Clear search
     */
    override suspend fun execute(input: Unit): ReaderIntentBase {
        return try {
            // Only the first emission of the storage flow is read, and an empty flow or a null
            // item stops here before any format check.
            val currentDoc = dataGateway.fetchStorage().firstOrNull() ?: return ReaderIntentStop
            when (currentDoc.cover) {
                // The value from fetchLatestVersion is not used; the branch matters only for
                // whether the call throws.
                DocumentFormat.EPUB -> dataGateway.fetchLatestVersion()
                else -> {
                    logger.logMessage(
                        name,
                        "Clear search not implemented for reader of type ${currentDoc.cover}, please implement it"
                    )
                    // This returns from execute directly, so ReaderIntentPause below is reached
                    // only on the EPUB branch.
                    return ReaderIntentStart
                }
            }
            ReaderIntentPause
        } catch (ex: DataException) {
            // Only DataException is caught here; any other exception propagates to the caller.
            logger.logError(name, "Failure to clear search in epub reader ${ex.message}", ex)
            ReaderIntentStart
        }
    }
}
