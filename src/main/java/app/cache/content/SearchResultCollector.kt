/*
 * Parses each search state's result JSON into an EpubSearchResult and emits a copy of the state
 * carrying that result, with one output per input.
 */
package app.cache.content

import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class SearchResultCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: EpubViewerRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val it = value as app.reader.epub.SearchState?
        val searchResult = try {
            // Only JsonSyntaxException is caught; any other exception from parsing propagates and
            // ends collection.
            EpubViewerRepository.getGson(repository).fromJson(it?.resultJson, app.reader.epub.EpubSearchResult::class.java)
        } catch (ex: JsonSyntaxException) {
            EpubViewerRepository.getLogger(repository).error(
                "EpubViewerRepository",
                "Failure parsing epub search result : ${it?.resultJson}"
            )
            null
        }
        // A null state stays null downstream. A failure caught as JsonSyntaxException keeps the state with
        // searchResult null.
        downstream.emit(it?.copy(result = searchResult))
    }
}
