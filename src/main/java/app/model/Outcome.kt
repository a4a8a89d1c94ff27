package app.model

/** Extra information shown under a document's upsell. */
sealed class Outcome {
    /** The user has reached the limit of user-uploaded documents they may read. */
    data class UgcLimit(val limit: Int, val count: Int) : Outcome()
}
