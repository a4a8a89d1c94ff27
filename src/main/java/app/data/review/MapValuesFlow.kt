package app.data.review

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection wraps the collector so keyed maps arrive as the list of their values.
 */
class MapValuesFlow(
    private val upstream: Flow<Map<*, *>?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value -> collector.emit(value?.values?.toList()) }
    }
}
