/*
 * Narrows a Feedback flow to its Feedback.Review items by wrapping each downstream collector in a
 * ReviewIdCollector.
 */
package app.usecase

import app.model.Feedback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReviewIdFlow(private val source: Flow<Feedback>) : Flow<Feedback.Review> {
    override suspend fun collect(collector: FlowCollector<Feedback.Review>) {
        source.collect(ReviewIdCollector(collector))
    }
}
