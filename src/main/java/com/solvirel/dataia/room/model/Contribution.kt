/*
 * Holds one contribution; JSON key id fills serverId, and the three Int fields default to 0.
 */
package com.solvirel.dataia.room.model

import json.JsonFieldName

data class Contribution(
    val _id: Long?,
    @JsonFieldName("document_id") val documentId: Int? = 0,
    @JsonFieldName("id") val serverId: Int? = 0,
    @JsonFieldName("user_id") val userId: Int? = 0,
    @JsonFieldName("contribution_type") val contributionType: String?
)
