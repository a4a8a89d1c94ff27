/*
 * Cold flow that attaches repository-computed bookmark ids to each upstream viewer status through
 * a new ReaderStateCollector per collection.
 */
package app.cache.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ReaderStateFlow(
    private val upstream: Flow<Any?>,
    private val repository: EpubViewerRepository
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ReaderStateCollector(collector, repository))
    }
}
