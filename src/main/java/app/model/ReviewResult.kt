/*
 * Closed set of review outcomes; only ReviewTooShort carries data, the number of words still
 * needed.
 */
package app.model

sealed class ReviewResult {
    object ReviewUnknown : ReviewResult()

    data class ReviewTooShort(val numWordsNeeded: Int) : ReviewResult()

    object ReviewPending : ReviewResult()

    object ReviewSubmitted : ReviewResult()

    object ReviewRejected : ReviewResult()
}
