package review.bridge

import app.access.toUserLegacy
import com.solvirel.api.models.legacy.ReviewLegacy
import com.solvirel.dataia.room.model.Review
import com.solvirel.dataia.room.model.User

/**
 * # ReviewMapper
 *
 * **Type:** Mapper
 *
 * ## Functional Role
 * Bidirectional converter between the Room [Review] entity and the legacy [ReviewLegacy]
 * surface object.
 *
 * ## Data Inputs & Outputs
 * - **[toLegacy]:** Converts a [Review] entity plus an optional [User] into a [ReviewLegacy].
 *   A `null` [User] is permitted; missing numeric fields become `0`.
 * - **[toRoomReview]:** Converts a [ReviewLegacy] back into a [Review] entity for Room persistence.
 *   `_id` is taken from the legacy local ID and `softdelete` is set to `0`.
 *
 * ## Sibling Structs
 * - [ReviewDataBridge] — calls both directions of this mapper.
 */

fun Review.toLegacy(user: User?): ReviewLegacy {
    // Null Room fields become 0, so a review never saved locally maps to local ID 0L. reviewText
    // is passed through unchanged.
    return ReviewLegacy(
        null,
        document_id ?: 0,
        serverId ?: 0,
        negativeVoteCount ?: 0,
        positiveVoteCount ?: 0,
        rating ?: 0,
        reviewText,
        user?.toUserLegacy(),
        _id ?: 0L
    )
}

fun ReviewLegacy.toRoomReview(): Review {
    // softdelete is always 0 here; delete() sets it to 1 on a copy.
    return Review(
        _id = localId,
        softdelete = 0,
        document_id = documentId,
        rating = rating,
        reviewText = reviewText,
        serverId = serverId,
        positiveVoteCount = positiveVoteCount,
        negativeVoteCount = negativeVoteCount
    )
}
