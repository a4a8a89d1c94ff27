/*
 * Display state for a user review: a rating, optional texts and three separate visibility flags.
 */
package app.ui.model

data class GarteVoModuleUserReviewModel(
    val isVisible: Boolean,
    val isRatingBarWithoutTextVisible: Boolean,
    val isRatingBarWithTextVisible: Boolean,
    val isReviewTextVisible: Boolean,
    val reviewText: String?,
    val ctaButtonText: String?,
    val rating: Float
)
