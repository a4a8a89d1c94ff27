/*
 * Cold flow that parses each upstream search state's result JSON by collecting through a fresh
 * SearchResultCollector bound to the repository.
 */
package app.cache.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class SearchResultFlow(
    private val upstream: Flow<Any?>,
    private val repository: EpubViewerRepository
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SearchResultCollector(collector, repository))
    }
}
