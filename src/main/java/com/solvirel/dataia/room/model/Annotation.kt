/*
 * Holds one annotation as a data class whose server id and PDF rectangles are bound to the JSON
 * keys id and pdf_annotation_rectangles. Chapter, part and position are assigned after
 * construction. The overridden equals and hashCode use the same fourteen fields and leave out _id
 * and pdf_rects.
 */
package com.solvirel.dataia.room.model

import com.solvirel.utility.KeepFieldNames
import app.pdf.PdfRect
import serialization.JsonFieldName
import java.util.Objects

@KeepFieldNames
data class Annotation(
        val _id: Long? = -1,
        @JsonFieldName(value = "id") val server_id: Int?,
        val created_at: Int?,
        val document_id: Int? = 0,
        val page_number: Int? = 0,
        val start_offset: Int? = 0,
        val end_offset: Int? = 0,
        val preview_text: String? = "",
        val first_block: String? = "",
        val type: AnnotationType?,
        val deleted: Int? = 0,
        val note: String? = null,
        @JsonFieldName("pdf_annotation_rectangles") val pdf_rects: Array<PdfRect>?
) {

    /**
     * These are declared outside the constructor, so copy() resets them to 0 and toString omits
     * them, yet equals and hashCode still include them.
     */
    var chapter = 0
    var part = 0
    var position = 0

    override fun equals(other: Any?): Boolean {
        // Identity alone gives true. A null or differently-classed argument keeps the result
        // false. Any Annotation replaces it with the field comparison, so two copies differing
        // only in _id are equal.
        var isEqual = this === other
        if (other != null && other::class == Annotation::class) {
            other as Annotation
            isEqual = server_id == other.server_id
                    && page_number == other.page_number
                    && document_id == other.document_id
                    && created_at == other.created_at
                    && start_offset == other.start_offset
                    && end_offset == other.end_offset
                    && deleted == other.deleted
                    && type == other.type
                    && preview_text == other.preview_text
                    && part == other.part
                    && chapter == other.chapter
                    && position == other.position
                    && first_block == other.first_block
                    && note == other.note
        }
        return isEqual
    }

    override fun hashCode(): Int {
        return Objects.hash(type, server_id, page_number, document_id, created_at, start_offset, end_offset, preview_text, first_block, deleted, note, part, chapter, position)
    }

    companion object {
        private const val COLUMN_START_OFFSET = "offset"
    }
}
