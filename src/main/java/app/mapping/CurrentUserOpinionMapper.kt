package app.mapping

import app.model.Feedback
import com.solvirel.dataia.room.model.Review

/**
 * The saved [Review] as the same kind of opinion as the [feedback] it was saved from: a review keeps
 * its text and vote counts, a vote is Up or Down by the stored rating (2.5 and up is Up), as in
 * toReviewModel. Ids come from the saved row.
 */
fun Review.toCurrentUserOpinion(feedback: Feedback): Feedback = when (feedback) {
    is Feedback.Review -> Feedback.Review(
        rating = rating ?: 0,
        reviewText = reviewText,
        docId = document_id,
        localId = _id?.toInt(),
        serverId = serverId,
        positiveVoteCount = positiveVoteCount,
        negativeVoteCount = negativeVoteCount
    )
    else -> if ((rating ?: 0).toDouble() >= 2.5) {
        Feedback.Up(document_id, _id?.toInt(), serverId)
    } else {
        Feedback.Down(document_id, _id?.toInt(), serverId)
    }
}
