/*
 * One search hit: snippet text tagged as context, its character offset and count, a reference
 * page, and a fractional location held as pageBlock.
 */
package com.solvirel.external.epubviewer

import json.JsonFieldName

data class EpubSearchResultEntry(
    @JsonFieldName("context")
    val text: String,
    @JsonFieldName("char_offset")
    val charOffset: Int,
    @JsonFieldName("char_count")
    val charCount: Int,
    @JsonFieldName("reference_page")
    val referencePage: Int,
    @JsonFieldName("location")
    val pageBlock: Double
)
