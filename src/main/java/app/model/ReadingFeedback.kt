package app.model

/** What the end-of-reading page shows of the user's own opinion of a document. */
sealed class ReadingFeedback {
    /** A review, with or without text; reviewAction says which button the page offers. */
    sealed class ReviewFeedback(val rating: Float, val reviewAction: ReviewAction) : ReadingFeedback() {
        class ReviewWithRatingOnly(rating: Float, reviewAction: ReviewAction) : ReviewFeedback(rating, reviewAction)

        class ReviewWithRatingAndText(rating: Float, reviewAction: ReviewAction, val reviewText: String) :
            ReviewFeedback(rating, reviewAction)
    }

    /** An up or down vote, for content that is voted on rather than reviewed. */
    data class GarteVoUserVote(val description: ContentKind, val vote: ScrollDirection) : ReadingFeedback()

    data object NoFeedback : ReadingFeedback()
}
