package com.solvirel.dataia.room.model

/**
 * A plain class, not a data class, so it has no field-based equality.
 */
class Interest(
    val serverId: Int,
    val title: String,
    val shortTitle: String,
    val isGroup: Int,
    val analyticsId: String? = null
)
