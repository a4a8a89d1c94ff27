package app.di.factories

import app.progress2.DocumentProgress
import com.solvirel.api.models.Progress
import kotlinx.coroutines.flow.FlowCollector

class ProgressModelCollector(
    private val collector: FlowCollector<Progress?>
) : FlowCollector<DocumentProgress> {
    override suspend fun emit(value: DocumentProgress) {
        // Forwards only the progress model, one for every upstream value.
        collector.emit(value.progress)
    }
}
