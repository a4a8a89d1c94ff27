/*
 * Flow wrapper that passes its stored index to a new ConvertWithArgCollector each time the
 * upstream flow is collected.
 */
package app.data.review

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvertWithArgFlow(
    private val upstream: Flow<Any?>,
    private val index: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ConvertWithArgCollector(collector, index))
    }
}
