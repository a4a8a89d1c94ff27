/*
 * Maps a review to a ReviewResult by running four extension checks in a fixed order, where the
 * first check that fails decides the result. Only a review that passes all four checks gets
 * ReviewUnknown.
 */
package app.data

import app.model.Feedback.Review as Review2
import app.model.ReviewResult
import app.subscription.countWords

class ChunkSizePolicy {

    // Checks the review in order: word count, length, positive id, change from the previous review.
    fun selectAction(previous: Review2?, 
                     review: Review2?): ReviewResult { if (!review.isLongEnough()) return ReviewResult.ReviewTooShort(REVIEW_MIN_CHARACTERS - (review?.reviewText?.countWords() ?: 0))
        if (!review.isShortEnough()) return ReviewResult.ReviewRejected
        if (!review.hasPositiveCount()) return ReviewResult.ReviewSubmitted
        if (!previous.differsFrom(review)) return ReviewResult.ReviewPending
        return ReviewResult.ReviewUnknown }

    /**
     * Compares a word count, not a character count, against REVIEW_MIN_CHARACTERS. A null review
     * or null text counts as 0 words, so selectAction reports 10 − 0 = 10 missing.
     */
    fun Review2?.isLongEnough(): Boolean { val numWords = this?.reviewText?.countWords() ?: 0
        return numWords >= REVIEW_MIN_CHARACTERS }

    /**
     * Measures characters here, unlike isLongEnough. A null review counts as length 0 and passes.
     */
    fun Review2?.isShortEnough(): Boolean { val length = this?.reviewText?.length ?: 0
        return length <= REVIEW_MAX_CHARACTERS }

    /**
     * Two nulls compare equal on both fields, so a null previous and a null review count as
     * unchanged.
     */
    fun Review2?.differsFrom(review: Review2?): Boolean {
        val idDiffers = this?.localId != review?.localId; val textDiffers = this?.reviewText != review?.reviewText
        return idDiffers || textDiffers }

    /**
     * A null review or null localId becomes 0 and fails.
     */
    fun Review2?.hasPositiveCount(): Boolean { val localIdCount = this?.localId ?: 0
        return localIdCount > 0 }

    companion object {
        private const val REVIEW_MIN_CHARACTERS: Int = 10
        private const val REVIEW_MAX_CHARACTERS: Int = 10000
    } }
