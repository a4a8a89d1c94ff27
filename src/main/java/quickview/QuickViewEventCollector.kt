/*
 * Sets the view model's rated flag to true only for RatingStepRated and to false for any other
 * step.
 */
package quickview

import app.rating2.RatingFlow

internal class QuickViewEventCollector(private val viewModel: QuickViewViewModel) {
    suspend operator fun invoke(value: RatingFlow.RatingStep) {
        viewModel.setRated(value == RatingFlow.RatingStep.RatingStepRated)
    }
}
