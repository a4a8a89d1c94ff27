/*
 * Wraps an upstream flow so that each collection passes its values through a new
 * MapEntryListCollector to the caller.
 */
package app.data.review

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapEntryListFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MapEntryListCollector(collector))
    }
}
