package app.usecase

import app.model.Feedback
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only Feedback.Review values to the downstream collector.
 */
class ReviewIdCollector(private val collector: FlowCollector<Feedback.Review>) : FlowCollector<Feedback> {
    override suspend fun emit(value: Feedback) {
        // Other Feedback values are dropped, and Review2 values keep their order.
        if (value is Feedback.Review) {
            collector.emit(value)
        }
    }
}
