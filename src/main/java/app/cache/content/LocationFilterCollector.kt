/*
 * Forwards location results whose location equals the one given at construction and emits the
 * original value; nulls and other locations are dropped.
 */
package app.cache.content

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class LocationFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val location: app.reader.epub.EpubLocation
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val it = value as app.reader.epub.LocationResult?
        if (it?.location == location) {
            downstream.emit(value)
        }
    }
}
