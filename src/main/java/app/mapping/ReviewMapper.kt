/*
 * Maps reviews between the Room entity, the app's Feedback model and the API rating summary. The
 * content type passed in decides whether a stored review becomes a full review, an up or down
 * vote, or nothing. toReviewEntity flattens any Feedback back into a stored row.
 */
package app.mapping

import app.model.ContentType
import app.model.Feedback
import app.model.RatingSummary
import com.solvirel.api.models.Rating
import com.solvirel.dataia.room.model.Review

// Converts between [Review] and [Feedback]

/**
 * Converts a stored [Review] to a [Feedback]
 * @param [contentType] decides whether a review or a vote is produced
 */
fun Review.toReviewModel(contentType: ContentType?): Feedback? {
    return when {
        // Reviewable types are tested first, so a type in both sets yields a Review; a missing
        // rating becomes 0 here, and a type in neither set gives null.
        Feedback.Review.reviewableTypes.contains(contentType) -> Feedback.Review(
            rating = rating ?: 0,
            reviewText = reviewText,
            docId = document_id,
            localId = _id?.toInt(),
            serverId = serverId,
            positiveVoteCount = positiveVoteCount,
            negativeVoteCount = negativeVoteCount
        )

        // A missing rating gives null instead of a vote. The cutoff is 2.5, so a rating of 3
        // becomes Up and 2 becomes Down.
        Feedback.Vote.votableTypes.contains(contentType) -> rating?.let {
            val vote = _id?.toInt()
            if (it.toDouble() >= 2.5) {
                Feedback.Up(
                    document_id,
                    vote,
                    serverId
                )
            } else {
                Feedback.Down(
                    document_id,
                    vote,
                    serverId
                )
            }
        }

        else -> null
    }
}

fun Rating.toRatingSummary(): RatingSummary {
    return RatingSummary(
        averageRating,
        currentUserRating,
        ratingsCount,
        upCount,
        downCount
    )
}

/**
 * Feedback that is not a Review is stored with no text and zero vote counts, and localId is
 * widened back to Long.
 */
fun Feedback.toReviewEntity(): Review {
    return Review(
        rating = rating,
        reviewText = (this as? Feedback.Review)?.reviewText,
        _id = localId?.toLong(),
        document_id = docId,
        serverId = serverId,
        positiveVoteCount = (this as? Feedback.Review)?.positiveVoteCount ?: 0,
        negativeVoteCount = (this as? Feedback.Review)?.negativeVoteCount ?: 0
    )
}
