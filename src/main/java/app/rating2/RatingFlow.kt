/*
 * Takes an Int and returns a coroutine Flow, so several rating steps can arrive over time.
 */
package app.rating2

import app.base.Launcher

interface RatingFlow : Launcher<Int, kotlinx.coroutines.flow.Flow<RatingFlow.RatingStep>> {
    sealed class RatingStep {
        object RatingStepDismissed : RatingStep()
        object RatingStepRated : RatingStep()
        object RatingStepLater : RatingStep()
    }
}
