/*
 * Pairs a quote's image URL with its integer quote id.
 */
package app.model

data class ShareQuoteEntity(
    val imageUrl: String,
    val quoteId: Int,
)
