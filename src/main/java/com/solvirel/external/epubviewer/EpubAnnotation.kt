/*
 * Holds an annotation's id and offset range, with startOffset and endOffset tagged as start_offset
 * and end_offset.
 */
package com.solvirel.external.epubviewer

import json.JsonFieldName

data class EpubAnnotation(
    val id: Int,
    @JsonFieldName("start_offset")
    val startOffset: Int,
    @JsonFieldName("end_offset")
    val endOffset: Int,
)
