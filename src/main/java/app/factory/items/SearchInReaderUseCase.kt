package app.factory.items

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import kotlinx.coroutines.flow.firstOrNull
import app.logging.Logger2
import app.model.ContentInfo
import app.model.DocumentFormat
import app.model.EventParam
import app.reader.errors.DataException
import app.reader.events.SearchContract
import app.reader.events.SearchContract.SearchInput
import app.reader.events.SearchContract.SearchOutput

/**
 * Search in reader use case to handle search events.
 *
 * @constructor Creates an instance for search in reader use case.
 *
 * @param dataGateway Data gateway to get data from the repository.
 * @param analytics Analytics tracker to log analytics.
 *
 */
internal class SearchInReaderUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2,
    private val analytics: AnalyticsTracker,
) : BaseUseCase<SearchContract.SearchInput, SearchContract.SearchOutput>(logger), SearchContract {
    private val fallbackResult = SearchOutput.Empty
    private val logTag: String = "CaseToSearchInReaderImpl"

    override val fallback: SearchOutput get() = fallbackResult
    override val name: String get() = logTag

    /**
     * Input must be a SearchInput. Any other value, including null, fails the cast and throws
     * before the try in executeSearch can catch it.
     */
    override suspend fun execute(input: SearchInput): SearchOutput = executeSearch(input as SearchInput)

    suspend fun executeSearch(input: SearchInput): SearchOutput =
        try {
            // No stored content yields Failed, which callers can tell apart from the Empty
            // returned on a data failure.
            dataGateway.fetchStorage().firstOrNull()?.let { searchInReader(input, it) } ?: SearchOutput.Failed
        } catch (exception: DataException) {
            logger.error(logTag, "Failure to search in reader for query \"${input.searchQuery}\"", exception)

            SearchOutput.Empty
        }

    private suspend fun searchInReader(
        input: SearchInput,
        contentInfo: ContentInfo,
    ): SearchOutput =
        when (contentInfo.cover) {
            DocumentFormat.EPUB -> {
                // The event is logged before searching, so it is recorded even when the search
                // then fails with a DataException.
                analytics.logEvent(
                    eventName = "EPUB_SEARCH",
                    params =
                        mapOf(
                            EventParam.VID.value to dataGateway.getDeviceId(),
                            EventParam.QUERY.value to input.searchQuery,
                            EventParam.IS_BOOK.value to true,
                            EventParam.DOC_ID.value to contentInfo.id,
                            EventParam.READER_VERSION.value to dataGateway.fetchOnboarding(),
                        ),
                )

                // A query equal to the repository endpoint reads the unread count instead of
                // running a keyword search.
                val searchResults =
                    if (input.searchQuery == dataGateway.getEndpoint()) {
                        dataGateway.fetchUnreadCount()
                    } else {
                        // Its result is discarded, and it runs before the keyword fetch.
                        dataGateway.fetchLatestVersion()
                        dataGateway.fetchByKeyword(input.searchQuery)
                    }
                val title = dataGateway.fetchBookDetails(contentInfo.id)

                // Falls back to the content type key when no title is available
                val documentContentTypeName = title ?: contentInfo.contentType.value

                SearchOutput.EpubSearchResult2(
                    documentContentTypeName = documentContentTypeName,
                    results = searchResults,
                )
            }

            else -> {
                logger.log(logTag, "Search not implemented for reader of type ${contentInfo.cover}, please implement it")
                SearchOutput.Empty
            }
        }
}
