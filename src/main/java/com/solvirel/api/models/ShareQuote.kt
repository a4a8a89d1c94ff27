/*
 * Immutable pair of image URL and quote id, annotated with snake_case JSON names.
 */
package com.solvirel.api.models

import json.JsonFieldName

data class ShareQuote(
        @JsonFieldName("image_url") val imageUrl: String,
        @JsonFieldName("quote_id") val quoteId: Int)
