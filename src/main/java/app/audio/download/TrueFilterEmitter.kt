/*
 * Forwards only true values downstream and drops false ones, so downstream may receive nothing.
 */
package app.audio.download

import kotlinx.coroutines.flow.FlowCollector

class TrueFilterEmitter(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
