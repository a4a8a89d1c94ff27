/*
 * Wraps an upstream document payload flow. Each collection routes values through a
 * FilteringCollector, so collectors see only Epub payloads and null resets.
 */
package app.di.factories

import app.library.sync.DocumentStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val upstream: Flow<DocumentStore.DocumentPayload?>
) : Flow<DocumentStore.DocumentPayload?> {
    override suspend fun collect(
        collector: FlowCollector<DocumentStore.DocumentPayload?>
    ) {
        upstream.collect(FilteringCollector(collector))
    }
}
