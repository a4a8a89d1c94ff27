package survey.model

/**
 * Holds an average rating value together with its display label text.
 */
data class AverageRatingStarModel(
    val averageRating: Float,
    val averageRatingLabel: String
)
