/*
 * Holds one collection as read from JSON, where each JsonFieldName annotation pairs a property
 * with a snake_case key such as doc_ids. Only citations has a default, an empty list; every other
 * field must be passed, though many are nullable.
 */
package com.solvirel.dataia.api.model

import com.solvirel.api.models.InfoBlock
import com.solvirel.api.models.Message2
import com.solvirel.dataia.room.model.User
import json.JsonFieldName

data class CollectionApi(
    @JsonFieldName("analytics_id") val analyticsId: String?,
    val citations: List<Message2> = emptyList(),
    @JsonFieldName("created_at") val createdAt: Long?,
    val creator: User?,
    val description: String,
    @JsonFieldName("doc_ids") val docIds: List<Int>,
    @JsonFieldName("document_count") val documentCount: Int,
    @JsonFieldName("editorial_blurb") val editorialBlurb: InfoBlock?,
    @JsonFieldName("privacy_type") val privacy: String?,
    @JsonFieldName("id") val serverId: Int,
    val title: String,
    @JsonFieldName("trusted_source_user") val trustedSourceUser: User?,
    val type: String?,
    @JsonFieldName("updated_at") val updatedAt: Long?
) {

    /**
     * const makes PUBLIC and PRIVATE compile-time strings, reachable as CollectionApi.PUBLIC and
     * CollectionApi.PRIVATE.
     */
    companion object {
        const val PUBLIC = "public"
        const val PRIVATE = "private"
    }
}
