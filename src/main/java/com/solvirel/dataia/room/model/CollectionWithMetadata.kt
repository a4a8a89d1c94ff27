/*
 * Pairs a Collection with two optional User records and its citations.
 */
package com.solvirel.dataia.room.model

data class CollectionWithMetadata(
    val collection: Collection,
    val creator: User?,

    val trustedSourceUser: User?,

    val citations: List<TrustedSourceCitation>
)
