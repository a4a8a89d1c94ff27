/*
 * Decides whether and when to show the save document prompt for the open document. It reads the
 * first storage value and stops with AlreadySaved when the repository reports the document as
 * saved. Otherwise it picks a wait of two minutes, or five seconds when the
 * ReduceSaveDocumentPromptDelay check passes, suspends for that wait only for EPUB documents, and
 * then navigates to the prompt. A missing document, any other format and data errors all end in
 * Unavailable.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import kotlinx.coroutines.flow.firstOrNull
import app.model.JalmeZa
import app.model.DocumentFormat
import app.model.ReaderType
import app.reader.errors.DataException
import app.reader.events.ReaderEventGroupG
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.delay
import logging.Logger

internal class NavigateToSaveDocumentPromptCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger,
) : BaseUseCase<Unit, ReaderEventGroupG.Outcome>(logger), ReaderEventGroupG {

    private val defaultResult = ReaderEventGroupG.Outcome.Unavailable

    override val name = "CaseToNavigateSaveDocumentPromptImpl"

    override val fallback: ReaderEventGroupG.Outcome = defaultResult

    override suspend fun execute(request: Unit): ReaderEventGroupG.Outcome {
        try {
            // firstOrNull gives null for an empty flow as well as for a null first value. The
            // chain then calls the logger and, once that also yields null, returns defaultResult.
            val storage = dataGateway.fetchStorage().firstOrNull()
                ?: logger.logAndReturnNull(name, "Failure to show save document prompt: current document null")
                ?:return defaultResult
            val isSaved = dataGateway.fetchDocument(storage.id)
            if (isSaved) {
                return ReaderEventGroupG.Outcome.AlreadySaved
            }
            val delay = if (dataGateway.isDocumentCompleted(JalmeZa.ReduceSaveDocumentPromptDelay)) {
                SAVE_DOCUMENT_PROMPT_DELAY_REDUCED
            } else {
                SAVE_DOCUMENT_PROMPT_DELAY_DEFAULT
            }

            // The wait sits in the EPUB branch, before navigation, so the prompt appears only
            // after the delay. Because delay suspends the coroutine, cancelling the caller during
            // the wait means the prompt is never shown.
            when (storage.cover) {
                DocumentFormat.EPUB -> {
                    // Delay the popup
                    delay(delay)
                }
                else -> {
                    logger.warn(name, "Failure to show save document prompt: no implementation for reader type ${storage.cover}")
                    return ReaderEventGroupG.Outcome.Unavailable
                }
            }
            // The reader type is fixed to EPUB_READER, which matches the only format that reaches
            // this line. The navigateTo result is not checked, so Shown is returned right after
            // the call.
            navigator.navigateTo(NavigationDestinations.SaveDocumentPrompt(storage.id, storage.contentType, ReaderType.EPUB_READER))
            return ReaderEventGroupG.Outcome.Shown

        } catch (nde: DataException) {
            // Data errors are logged together with the exception before Unavailable is returned.
            logger.error(name, "Failure to show save document prompt", nde)
            return ReaderEventGroupG.Outcome.Unavailable
        }
    }

    companion object {
        private const val SAVE_DOCUMENT_PROMPT_DELAY_DEFAULT = 120000L // 2 minutes
        private const val SAVE_DOCUMENT_PROMPT_DELAY_REDUCED = 5000L // 5 seconds
    }
}
