/*
 * Unwraps each document progress into its reading progress model and forwards it downstream. It
 * emits exactly once per input and filters nothing.
 */
package app.di.factories

import app.progress2.DocumentProgress
import com.solvirel.api.models.ReadingProgress
import kotlinx.coroutines.flow.FlowCollector

class ProgressModelCollector(
    private val collector: FlowCollector<ReadingProgress?>
) : FlowCollector<DocumentProgress> {
    override suspend fun emit(value: DocumentProgress) {
        collector.emit(value.progress)
    }
}
