/*
 * Collects the upstream flow through a new ContinueWithEmitter built around the caller's
 * collector, once for each collection of this flow.
 */
package app.data.review

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PassThroughFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ContinueWithEmitter(collector))
    }
}
