/*
 * Holds one notification from the API, with its id read from the analytics_id field.
 */
package com.solvirel.api.models

import serialization.JsonFieldName

data class ApiNotification(
    @JsonFieldName("analytics_id") val id: String,
    val type: String,
    val title: String,
    val message: String,
    val documents: Array<Document>,
    val timestamp: Int,
    val read: Boolean
) {
    /**
     * Known values for the type field.
     */
    companion object {
        const val TYPE_WATCHED_DOCUMENTS = "watched_documents"
        const val TYPE_RETURN_TO_CONTENT = "return_to_content"
        const val TYPE_MAGAZINE_ISSUES = "magazine_issues"
        const val TYPE_TOP_CHARTS = "top_charts"
    }
}
