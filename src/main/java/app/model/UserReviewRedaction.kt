/*
 * Bundles a review's rating, optional text, validation result and save operation type.
 */
package app.model

data class UserReviewRedaction(
    val reviewRating: Rating,
    val reviewText: String?,
    val reviewValidation: ReviewResult,
    val redactionType: SaveOperation
)
