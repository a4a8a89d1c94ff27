/*
 * Holds a collection's metadata as a data class; most JSON-facing fields carry snake_case names
 * through JsonFieldName.
 */
package com.solvirel.dataia.room.model

import serialization.JsonFieldName

/**
 * Most numeric fields default to 0 and docIds to an empty list when omitted; both series counts
 * are var.
 */
data class Collection(
    val _id: Long?,
    @JsonFieldName("creator_id") val creatorId: Int? = 0,
    val trustedSourceUserId: Long? = 0,
    @JsonFieldName("server_id") val serverId: Int? = 0,
    val title: String?,
    val description: String?,
    val editorialBlurb: EditorialBlurb?,
    @JsonFieldName("privacy_type") val privacy: String?,
    @JsonFieldName("document_count") val documentCount: Int? = 0,
    val deleted: Int? = 0,
    @JsonFieldName("doc_ids") val docIds: List<Int>? = emptyList(),
    val color: String?,
    @JsonFieldName("created_at") val createdAt: Long? =0,
    @JsonFieldName("updated_at") val updatedAt: Long? =0,
    val type: String?,
    @JsonFieldName("analytics_id") val analyticsId: String?,
    var num_volumes_in_series : Int? = 0,
    var num_issues_in_series : Int? = 0
    ) {
    /**
     * The type field is an unrestricted nullable String; these constants give fixed values to
     * compare it with.
     */
    companion object {
        const val TYPE_CURATED = "curated"
        const val TYPE_TRUSTED_SOURCE = "trusted_source"
    }
}
