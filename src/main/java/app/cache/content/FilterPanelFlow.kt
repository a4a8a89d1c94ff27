/*
 * Cold flow that keeps only text-selection events from upstream by collecting through a fresh
 * FilterPanelCollector.
 */
package app.cache.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class FilterPanelFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FilterPanelCollector(collector))
    }
}
