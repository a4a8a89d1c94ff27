/*
 * Narrows an upstream progress flow to one document. Each collect wraps the caller's collector in
 * a ProgressIdCollector with the same id, so updates for other documents are skipped.
 */
package app.di.factories

import app.progress2.DocumentProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressIdFlow(
    private val upstream: Flow<DocumentProgress>,
    private val id: Int
) : Flow<DocumentProgress> {
    override suspend fun collect(
        collector: FlowCollector<DocumentProgress>
    ) {
        upstream.collect(ProgressIdCollector(collector, id))
    }
}
