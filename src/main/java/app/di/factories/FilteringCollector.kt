/*
 * Collector installed by FilteredFlow. It forwards a value downstream only when the check below
 * passes, so Article, Pdf and Audio payloads are dropped without any emission.
 */
package app.di.factories

import app.library.sync.DocumentStore
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(
    private val collector: FlowCollector<DocumentStore.DocumentPayload?>
) : FlowCollector<DocumentStore.DocumentPayload?> {
    override suspend fun emit(value: DocumentStore.DocumentPayload?) {
        // Keep only Epub payloads or null (reset)
        if (value == null || value is DocumentStore.DocumentPayload.Epub) {
            collector.emit(value)
        }
    }
}
