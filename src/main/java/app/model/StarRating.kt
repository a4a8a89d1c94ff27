package app.model

/** The rating line shown for a search result. */
sealed class StarRating {
    data class CurrentUserStarRating(val rating: Int) : StarRating()

    data class AverageStarRating(val averageRating: Float, val ratingsCount: Int) : StarRating()

    /** upVotePercent is the share of up votes among all ratings, 0 to 100. */
    data class PercentageUpVoteRating(val upVotePercent: Int, val totalRatingsCount: Int) : StarRating()
}
