/*
 * Cold flow that restricts upstream location results to one location; each collect builds a
 * LocationFilterCollector bound to that location and the caller's collector.
 */
package app.cache.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class LocationFilterFlow(
    private val upstream: Flow<Any?>,
    private val location: app.reader.epub.EpubLocation
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(LocationFilterCollector(collector, location))
    }
}
