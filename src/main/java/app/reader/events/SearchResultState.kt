package app.reader.events

import app.base.Launcher
import app.model.ContentType
import app.model.EpubSearchState
import kotlinx.coroutines.flow.Flow

interface SearchResultState: Launcher<Unit, SearchResultState.SearchState> {

    /**
     * Indicates the current state of search results in a document.
     */
    sealed class SearchState {

        /**
         * Internal, unlike the public SearchEmpty, so other modules can match SearchEmpty by name
         * but reach this case only through else.
         */
        internal object SearchIdle : SearchState()

        object SearchEmpty : SearchState()

        /**
         * Holds results from a search within an e-pub document.
         * @param documentType The type of the document searched.
         * @param documentContentTypeName The name of the content within the document.
         * @param results The search results.
         */
        data class EpubSearchResult2(
            val documentType: ContentType,
            val documentContentTypeName: String,
            val results: Flow<EpubSearchState?>
        ) : SearchState()

    }
}
