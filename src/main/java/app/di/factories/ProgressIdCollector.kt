/*
 * Forwards only progress updates whose document id equals the held id and drops the rest.
 * ProgressIdFlow installs it for each collection.
 */
package app.di.factories

import app.progress2.DocumentProgress
import kotlinx.coroutines.flow.FlowCollector

class ProgressIdCollector(
    private val collector: FlowCollector<DocumentProgress>,
    private val id: Int
) : FlowCollector<DocumentProgress> {
    override suspend fun emit(value: DocumentProgress) {
        if (value.docId == id) {
            collector.emit(value)
        }
    }
}
