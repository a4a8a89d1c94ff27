/*
 * Builds one search state for the reader from the stored content. It reads the first stored value,
 * and for EPUB content it builds an EpubSearchResult2 from further repository calls. Other formats
 * and caught DataException failures give SearchIdle, and missing content gives SearchEmpty.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.DocumentFormat
import app.reader.errors.DataException
import app.reader.events.SearchResultState
import app.reader.events.SearchResultState.SearchState
import app.reader.events.SearchResultState.SearchState.EpubSearchResult2
import app.reader.events.SearchResultState.SearchState.SearchEmpty
import app.reader.events.SearchResultState.SearchState.SearchIdle
import kotlinx.coroutines.flow.first

class ViewReaderSearchImpl(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, SearchState>(logger), SearchResultState {

    /**
     * Used as the log tag for both the warning and the error below.
     */
    override val name: String = "IxveTraReaderSearchImpl"

    /**
     * Matches the state that execute returns for unsupported formats and for caught failures.
     */
    override val fallback: SearchState = SearchIdle

    override suspend fun execute(unit: Unit): SearchState {
        return try {
            // Only the first emission of the storage flow is used. A null value ends the search as
            // SearchEmpty before any other repository call.
            val content = dataGateway.fetchStorage().first()
                ?: return SearchEmpty

            when (content.cover) {
                DocumentFormat.EPUB -> {
                    val id = content.contentType
                    // When the repository has no details for this id, the content type's value
                    // becomes the displayed name.
                    val title = dataGateway.fetchBookDetails(content.id)
                        ?: content.contentType.value
                    EpubSearchResult2(
                        documentType = id,
                        documentContentTypeName = title,
                        results = dataGateway.fetchUnreadCount()
                    )
                }
                else -> {
                    // Unsupported formats log a warning and do not throw, so the caller still gets
                    // a usable state.
                    logger.warn(
                        this.name,
                        "View search not implemented for " +
                                "reader of type ${content.cover}, please implement it"
                    )
                    SearchIdle
                }
            }
        } catch (e: DataException) {
            // Only DataException is caught here; any other exception from the repository calls
            // propagates to the caller.
            logger.error(name, "Failure to view reader search", e)
            SearchIdle
        }
    }
}
