package com.solvirel.dataia.room.model

/**
 * A row of the ReadingHistory table: how far into docId the reader was (offset, a fraction of the
 * whole), in which chapter and at which reference, and when.
 */
data class ReadingHistory(
    val _id: Long? = null,
    val docId: Int?,
    val offset: Double?,
    val timestamp: Long? = System.currentTimeMillis(),
    val chapter: Int?,
    val reference: Int?
)
