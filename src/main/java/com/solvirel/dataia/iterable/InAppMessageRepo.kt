/*
 * Declares storage for in-app promos: fetch them as drawer promos, ask whether any exist, mark one
 * shown by passing a string, and clear them, with each call able to throw JSONException. Drawer
 * fields bind to JSON keys through JsonFieldName.
 */
package com.solvirel.dataia.iterable

import org.json.JSONException
import serialization.JsonFieldName

interface InAppMessageRepo {

    @Throws(JSONException::class)
    fun fetchMessages(): List<InAppPromo.PromoDrawer>

    @Throws(JSONException::class)
    fun hasMessages(): Boolean

    @Throws(JSONException::class)
    fun markShown(str: String)

    @Throws(JSONException::class)
    fun clearMessages()

    sealed class InAppPromo {
        // Sits outside PromoDrawer's constructor, so its equals, hashCode and copy ignore it, and
        // Long.MIN_VALUE stays until a caller assigns a value.
        var timestamp: Long = Long.MIN_VALUE

        data class PromoDrawer(
                @JsonFieldName(value = "headline") val headline: String, @JsonFieldName(value = "subheadline") val subheadline: String, @JsonFieldName(value = "document_ids") val docIds: List<Int>, @JsonFieldName(value = "cta_copy") val ctaText: String, @JsonFieldName(value = "cta_deeplink") val deeplink: String, @JsonFieldName(value = "content_type") val contentType: String, @JsonFieldName(value = "layout_type") val layoutType: String, @JsonFieldName(value = "editorial_header") val editorialHeader: String?, @JsonFieldName(value = "editorial_blurb_title") val blurbTitle: String?, @JsonFieldName(value = "editorial_blurb") val blurb: String?, @JsonFieldName(value = "campaign") val campaign: String
        ) : InAppPromo()
    }

}
