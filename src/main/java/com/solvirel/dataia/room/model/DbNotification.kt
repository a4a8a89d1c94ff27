/*
 * Models a notification with JSON-mapped fields and equality based on content, leaving out the
 * local _id. Because docs is an IntArray, equals and hashCode are written out so the array is
 * compared and hashed by its contents rather than by reference. The companion object lists the
 * string values the type field is checked against.
 */
package com.solvirel.dataia.room.model

import json.JsonFieldName

data class DbNotification(
    val _id: Long?,
    @JsonFieldName("analytics_id") val analyticId: String?,
    @JsonFieldName("type") val type: String?,
    @JsonFieldName("title") val title: String?,
    @JsonFieldName("message") val message: String?,
    @JsonFieldName("documents") val docs: IntArray?,
    @JsonFieldName("timestamp") val timestamp: Int?,
    @JsonFieldName("read") val read: Boolean?
) {
    // Compared by content only; the local row id is left out.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other, or any other class, is never equal.
        if (javaClass != other?.javaClass) return false

        other as DbNotification

        if (analyticId != other.analyticId) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (message != other.message) return false
        // Two null docs match; a null docs never matches a non-null one, even when empty.
        if (!java.util.Arrays.equals(docs, other.docs)) return false
        if (timestamp != other.timestamp) return false
        if (read != other.read) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, leaving out _id, so equal objects hash
        // alike; a null field adds 0.
        var result = analyticId?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (docs?.contentHashCode() ?: 0)
        result = 31 * result + (timestamp ?: 0)
        result = 31 * result + (read?.hashCode() ?: 0)
        return result
    }

    /**
     * Known values for the type field.
     */
    companion object {
        const val TYPE_MAGAZINE_ISSUES = "magazine_issues"
        const val TYPE_RETURN_TO_CONTENT = "return_to_content"
        const val TYPE_TOP_CHARTS = "top_charts"
        const val TYPE_WATCHED_DOCUMENTS = "watched_documents"
    }
}
