/*
 * Groups dynamic search filter groups under one content type, with a display label and a position,
 * all mapped from JSON by Gson.
 */
package com.solvirel.api.models

import com.google.gson.annotations.SerializedName

data class DynamicSearchContentTypeGroup(
    @SerializedName("content_type") val contentType: ContentType,
    @SerializedName("label") val label: String,
    @SerializedName("filter_group") val filterGroup: List<DynamicSearchFilterGroup>,
    @SerializedName("position") val position: Int
) {
    /**
     * Gson matches each constant to the lowercase string in its SerializedName, and a JSON value
     * not listed here reads as null.
     */
    enum class ContentType {
        @SerializedName("overview") OVERVIEW,
        @SerializedName("books") BOOKS,
        @SerializedName("audiobooks") AUDIOBOOKS,
        @SerializedName("podcasts") PODCASTS,
        @SerializedName("articles") ARTICLES,
        @SerializedName("sheet_music") SHEET_MUSIC,
        @SerializedName("documents") DOCUMENTS,
        @SerializedName("summaries") SUMMARIES,
    }
}
