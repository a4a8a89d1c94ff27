package com.solvirel.dataia.room.model

/**
 * A row of the Reviews table. softdelete is the `deleted` column: 1 marks a review removed
 * locally and not yet synced.
 */
data class Review(
    val _id: Long? = null,
    val softdelete: Int? = 0,
    val document_id: Int?,
    val rating: Int?,
    val reviewText: String?,
    val serverId: Int? = null,
    val positiveVoteCount: Int? = 0,
    val negativeVoteCount: Int? = 0
)
