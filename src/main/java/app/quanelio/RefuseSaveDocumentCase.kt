/*
 * Handles a document save prompt that ends without a save. For a `ForDocument` source with an id,
 * it logs an analytics event with `SAVED` set to "false", and for the reader exit prompt it also
 * calls `fetchPageImage`. `execute` passes straight to `refuseSaveDocument`, which calls
 * `logSavePromptShown` before any other repository call. The result is `Busy` when the steps
 * finish, and `Idle` when the id is missing or a `DataException` is thrown.
 */
package app.quanelio

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.docs.filter.SaveSource
import kotlinx.coroutines.flow.firstOrNull
import app.logging.Logger2
import app.model.DocumentFormat
import app.model.EventParam
import app.model.PageName
import app.reader.errors.DataException

class RefuseSaveDocumentCase(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<SaveSource.Source, SaveSource.SourceStatus>(logger), SaveSource {

    /**
     * Same status that `refuseSaveDocument` returns for a missing id or a caught `DataException`.
     */
    override val fallback: SaveSource.SourceStatus.Idle = SaveSource.SourceStatus.Idle
    override val name = "CaseToRefuseToSaveDocumentToLibraryImpl"

    override suspend fun execute(params: SaveSource.Source): SaveSource.SourceStatus {
        return refuseSaveDocument(params)
    }

    suspend fun refuseSaveDocument(params: SaveSource.Source): SaveSource.SourceStatus {
        return try {
            when (params) {
                is SaveSource.Source.ForDocument -> {
                    val docId: Int? = params.docId
                    // A null id returns `Idle` before any repository or analytics call is made.
                    if (docId == null) {
                        logger.logError(
                            name,
                            "Doc ID is missing. Cannot refuse to save document for a document $docId"
                        )
                        return SaveSource.SourceStatus.Idle
                    }
                    // The event is logged before `fetchPageImage`, so if that call throws, the
                    // event has already been sent even though the result is `Idle`.
                    logSavePromptShown(docId, params.source)
                    // Only the exit prompt triggers this fetch; other sources just log and return
                    // `Busy`.
                    if (params.source == PageName.reader_exit_prompt) {
                        dataGateway.fetchPageImage(docId)
                    }
                    SaveSource.SourceStatus.Busy
                }
            }
        } catch (e: DataException) {
            // Only `DataException` is caught here; any other exception propagates to the caller.
            SaveSource.SourceStatus.Idle
        }
    }

    /**
     * The reader version is only looked up for the three reader sources, and it stays null unless
     * the promotion's `cover` is EPUB. Events are sent only for `reader_exit_prompt` and
     * `reader_save_prompt`.
     */
    private suspend fun logSavePromptShown(docId: Int, source: PageName?) {
        // Only EPUB documents opened from the reader report a reader version
        val readerVersion = if (source == PageName.reader_exit_prompt ||
            source == PageName.reader_action ||
            source == PageName.reader_save_prompt
        ) {
            val promotion = dataGateway.fetchPromotion(docId)
            when (promotion.cover) {
                DocumentFormat.EPUB -> {
                    // For EPUB, the value from `fetchOnboarding` becomes the `READER_VERSION`
                    // parameter.
                    dataGateway.fetchOnboarding()
                }
                else -> {
                    null
                }
            }
        } else {
            null
        }
        when (source) {
            PageName.reader_exit_prompt -> {
                // `firstOrNull` takes the first emitted value, or null if the flow completes
                // empty. In that case `READING_PROGRESS` is sent as null.
                val subscription = dataGateway.fetchSubscriptionPlans()
                    .firstOrNull()
                analytics.logEvent(
                    "READER_BACK_BUTTON_SAVE_PROMPT_SHOWN",
                    mapOf(
                        EventParam.DOC_ID.value to docId.toString(),
                        EventParam.READING_PROGRESS.value to subscription?.progressPercentage?.toString(),
                        EventParam.SAVED.value to "false",
                        EventParam.READER_VERSION.value to readerVersion
                    )
                )
            }
            // Same payload as the exit prompt event, under a different event name.
            PageName.reader_save_prompt -> {
                val subscription = dataGateway.fetchSubscriptionPlans()
                    .firstOrNull()
                analytics.logEvent(
                    "READER_SAVE_PROMPT_SHOWN",
                    mapOf(
                        EventParam.DOC_ID.value to docId.toString(),
                        EventParam.READING_PROGRESS.value to subscription?.progressPercentage?.toString(),
                        EventParam.SAVED.value to "false",
                        EventParam.READER_VERSION.value to readerVersion
                    )
                )
            }
            else -> {}
        }
    }
}
