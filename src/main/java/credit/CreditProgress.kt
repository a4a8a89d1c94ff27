package credit

/**
 * One stretch of listening, from [startSeconds] to [endSeconds] into the title.
 */
data class CreditProgress(val startSeconds: Int, val endSeconds: Int)
