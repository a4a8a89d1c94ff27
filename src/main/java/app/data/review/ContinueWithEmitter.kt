package app.data.review

import kotlinx.coroutines.flow.FlowCollector

class ContinueWithEmitter(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    /**
     * Every value, null included, goes on to the downstream collector unchanged.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
