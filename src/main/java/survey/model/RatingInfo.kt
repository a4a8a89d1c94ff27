package survey.model

/**
 * A star rating to show, from 0 to 5.
 */
data class RatingInfo(val rating: Float)
