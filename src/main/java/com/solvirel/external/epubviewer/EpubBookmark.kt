/*
 * Holds a bookmark's id and position, with startOffset tagged with the field name offset.
 */
package com.solvirel.external.epubviewer

import json.JsonFieldName

data class EpubBookmark(
    val id: Int,
    @JsonFieldName("offset")
    val startOffset: Int,
)
