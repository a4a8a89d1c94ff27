/*
 * Maps an upstream document progress flow to a flow of reading progress models. Each collect wraps
 * the caller's collector in a ProgressModelCollector, so there is one output per input.
 */
package app.di.factories

import app.progress2.DocumentProgress
import com.solvirel.api.models.ReadingProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressModelFlow(
    private val upstream: Flow<DocumentProgress>
) : Flow<ReadingProgress?> {
    override suspend fun collect(collector: FlowCollector<ReadingProgress?>) {
        upstream.collect(ProgressModelCollector(collector))
    }
}
