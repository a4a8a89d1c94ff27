/*
 * Cold flow that routes every upstream file state through a new ChapterLoadCollector per
 * collection and produces one Unit per state.
 */
package app.cache.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ChapterLoadFlow(
    private val upstream: Flow<Any?>,
    private val repository: EpubViewerRepository
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ChapterLoadCollector(collector, repository))
    }
}
