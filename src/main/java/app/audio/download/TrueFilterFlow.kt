/*
 * Exposes an upstream Boolean flow as one that carries only its true values, through
 * TrueFilterEmitter.
 */
package app.audio.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilterFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TrueFilterEmitter(collector))
    }
}
