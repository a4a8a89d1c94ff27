/*
 * A Room entity that links a serverId to an editionServerId.
 */
package com.solvirel.dataia.room.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index rejects a second row with the same editionServerId, while serverId may repeat.
 */
@Entity(
    indices = [
        Index(value = ["editionServerId"], unique = true)]
)
data class Edition(
    @PrimaryKey(autoGenerate = true)
    val _id: Long?,
    val serverId: Int,
    val editionServerId: Int
)
