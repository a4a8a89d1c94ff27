package app.reader.events

import app.base.Launcher
import app.model.EpubSearchResultEntry2
import kotlinx.coroutines.flow.Flow

internal interface SearchContract : Launcher<SearchInput, SearchOutput> {

  /**
   * User Search Query.
   */
  data class Input(val searchQuery: String)

  sealed class Output {
    /**
     * Results come as a Flow to collect, while Empty and Failed carry no data.
     */
    data class EpubSearchResult(val documentContentTypeName: String, val results: Flow<EpubSearchResultEntry2>) : Output()
    object Empty : Output()
    object Failed : Output()
  }

}
