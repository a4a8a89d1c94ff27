/*
 * Types a Launcher that takes a search query string and returns one SearchOutput: a result, an
 * empty outcome or a failure.
 */
package app.reader.events

import app.base.Launcher
import app.model.EpubSearchState
import kotlinx.coroutines.flow.Flow

internal interface SearchContract : Launcher<SearchContract.SearchInput, SearchContract.SearchOutput> {

  /**
   * User Search Query.
   */
  data class SearchInput(val searchQuery: String)

  sealed class SearchOutput {
    /**
     * A result carries the document content type name and a Flow of search states whose elements
     * may be null.
     */
    data class EpubSearchResult2(val documentContentTypeName: String, val results: Flow<EpubSearchState?>) : SearchOutput()
    object Empty : SearchOutput()
    object Failed : SearchOutput()
  }

}
