package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.reader.errors.DataException as AppException
import app.logging.Logger2
import app.reader.ReaderSelectionSource
import com.solvirel.domain.entities.NavigationDestinations
import content.flow.ItemLookup
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Gathers the selected text plus document id from any [ReaderSelectionSource.Origin] and routes the
 * result to the platform-appropriate share flow:
 *
 * - Phones: hand the text off to [ItemLookup.lookup].
 * - Tablets: navigate to [NavigationDestinations.ShareQuote] and return [ReaderSelectionSource.Outcome.Cleared]
 *   when the navigation succeeded, otherwise [ReaderSelectionSource.Outcome.Failed].
 *
 * Truncates quotes to the origin's maxLength characters, appending "..." when text is too long.
 * Returns [ReaderSelectionSource.Outcome.Pending] when the document or the selected text is
 * unavailable, and [ReaderSelectionSource.Outcome.Failed] when loading data fails.
 */
class ShareQuoteCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val shareQuotedText: ItemLookup,
    logger: Logger2
) : BaseUseCase<ReaderSelectionSource.Origin, ReaderSelectionSource.Outcome>(logger), ReaderSelectionSource {

    override val name: String = "CaseToShareQuotePageImpl"
    override val fallback: ReaderSelectionSource.Outcome.Failed = ReaderSelectionSource.Outcome.Failed

    override suspend fun execute(input: ReaderSelectionSource.Origin): ReaderSelectionSource.Outcome {
        return try {
            // Each branch either yields InputData or returns Pending early.
            val (documentId, text) = when (input) {
                is ReaderSelectionSource.Origin.FromReaderSelection -> {
                    // first() reads only the current value. With no document, Pending is returned
                    // before reader status is queried.
                    val document = dataGateway.fetchStorage().first()
                        ?: return ReaderSelectionSource.Outcome.Pending
                    val docId = document.id
                    val selectedText = dataGateway.fetchFeedbackForms().first()?.selectedText
                        ?: return ReaderSelectionSource.Outcome.Pending
                    InputData(docId, selectedText)
                }
                is ReaderSelectionSource.Origin.FromHighlight -> {
                    // Pair the current document with the highlight's text; both must be present.
                    val documents = dataGateway.fetchStorage()
                    val highlights = dataGateway.fetchSinceTime(input.highlightLocalId)
                    // combine emits only once both flows have emitted. first() then takes that
                    // first pair, so a null document or highlight text gives Pending straight away
                    // instead of waiting for a later value.
                    combine(documents, highlights.map { it?.previewText }) { document, selectedText ->
                        if (document != null && selectedText != null) InputData(document.id, selectedText) else null
                    }.first() ?: return ReaderSelectionSource.Outcome.Pending
                }
            }
            // Phones return here, so the document title is fetched only on tablets.
            if (!dataGateway.isTablet()) {
                return when (shareQuotedText.lookup(documentId, text)) {
                    is ItemLookup.LookupResult.LookupFound ->
                        ReaderSelectionSource.Outcome.Cleared
                    is ItemLookup.LookupResult.LookupMissing ->
                        ReaderSelectionSource.Outcome.Failed
                }
            }
            // Tablet: navigate to the in-app ShareQuote surface. A failed document lookup is logged
            // and the quote is shared with an empty title and author.
            val contentInfo = try {
                dataGateway.fetchDocumentTitle(documentId)
            } catch (e: AppException) {
                logger.d(name, "Error getting document $documentId for share quote", e)
                null
            }
            val title = contentInfo?.title.orEmpty()
            val author = contentInfo?.author.orEmpty()
            var quote = text
            var isTruncated = false
            // Only text strictly longer than maxLength is cut, and the "..." is added after the
            // cut, so the quote can reach maxLength + 3 characters. With maxLength 5, "abcdefgh"
            // becomes "abcde..." and isTruncated is true, while "abcde" is left unchanged.
            if (text.length > input.maxLength) {
                quote = text.take(input.maxLength) + "..."
                isTruncated = true
            }
            val shared = navigator.navigateTo(
                NavigationDestinations.ShareQuote(
                    quote,
                    documentId,
                    isTruncated,
                    title,
                    author
                )
            )
            if (shared) ReaderSelectionSource.Outcome.Cleared else ReaderSelectionSource.Outcome.Failed
        } catch (e: AppException) {
            ReaderSelectionSource.Outcome.Failed
        }
    }

    /**
     * Document id and selected text to share.
     */
    private data class InputData(val docId: Int, val selectedText: String)

}
