/*
 * Converts between the stored Annotation entity and LocalAnnotation, and tells highlight and note
 * types apart. fromAnnotation replaces missing values with defaults, while toAnnotation copies
 * fields straight across. part, chapter and position are carried in neither direction.
 */
package annotation.bridge

import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType

object AnnotationMapper {
    @JvmStatic
    fun isHighlight(annotation: LocalAnnotation): Boolean {
        // Plain and PDF variants both count, as in isNote.
        return annotation.type == AnnotationType.HIGHLIGHT || annotation.type == AnnotationType.PDF_HIGHLIGHT
    }

    @JvmStatic
    fun isNote(annotation: LocalAnnotation): Boolean {
        return annotation.type == AnnotationType.NOTE || annotation.type == AnnotationType.PDF_NOTE
    }

    @JvmStatic
    fun fromAnnotation(annotation: Annotation): LocalAnnotation {
        // Missing numeric columns become 0, a missing type becomes BOOKMARK and a missing _id
        // becomes -1, the constructor's own rowId default. previewText and note stay nullable,
        // while a null firstBlock becomes empty.
        val serverId = annotation.server_id ?: 0
        val createdAt = annotation.created_at ?: 0
        val documentId = annotation.document_id ?: 0
        val pageNumber = annotation.page_number ?: 0
        val startOffset = annotation.start_offset ?: 0
        val endOffset = annotation.end_offset ?: 0
        val previewText = annotation.preview_text
        val firstBlock = annotation.first_block
        val type = annotation.type ?: AnnotationType.BOOKMARK
        val deleted = annotation.deleted ?: 0
        val note = annotation.note
        val pdfRects = annotation.pdf_rects ?: emptyArray()

        return LocalAnnotation(
            type = type,
            serverId = serverId,
            pageNumber = pageNumber,
            documentId = documentId,
            createdAt = createdAt,
            startOffset = startOffset,
            endOffset = endOffset,
            previewText = previewText,
            firstBlock = firstBlock ?: "",
            deleted = deleted,
            note = note,
            pdfRects = pdfRects,
            rowId = annotation._id ?: -1L
        )
    }

    @JvmStatic
    fun toAnnotation(annotation: LocalAnnotation): Annotation {
        // Arguments are positional, so their order has to match the Annotation constructor's
        // parameter order, and a swap of two Int fields would still compile.
        return Annotation(
            (annotation.rowId),
            annotation.serverId,
            annotation.createdAt,
            annotation.documentId,
            annotation.pageNumber,
            annotation.startOffset,
            annotation.endOffset,
            annotation.previewText,
            annotation.firstBlock,
            annotation.type,
            annotation.deleted,
            annotation.note,
            annotation.pdfRects
        )
    }
}
