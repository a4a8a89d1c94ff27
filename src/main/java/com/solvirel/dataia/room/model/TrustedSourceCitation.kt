package com.solvirel.dataia.room.model

/**
 * A row of the TrustedSourceCitations table, a source cited by the collection collectionId.
 */
data class TrustedSourceCitation(
    val _id: Long?,
    val collectionId: Int?,
    val body: String?,
    val url: String?,
    val analyticsId: String?
)
