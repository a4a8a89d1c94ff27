/*
 * Holds one chapter's ids, chapter and part numbers, runtime and title; only title can be
 * reassigned.
 */
package com.solvirel.dataia.room.model

import serialization.JsonFieldName

data class AudiobookChapter (
    val _id: Long?,
    @JsonFieldName("audiobook_id") val audiobookId: String?,
    @JsonFieldName("chapter_number") val chapterNumber: Int? = 0,
    @JsonFieldName("part_number") val partNumber: Int? = 0,
    val runtime: Int?,
    var title: String?
)
