/*
 * Wraps an upstream flow so that each collection runs it through a new AnnotationListMapCollector
 * feeding the caller's collector.
 */
package app.data.review

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnnotationListMapFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(AnnotationListMapCollector(collector))
    }
}
