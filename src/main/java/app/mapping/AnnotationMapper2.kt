/*
 * Converts annotations between the stored Annotation record and the domain Annotation2 types.
 * toEntity picks Bookmark, Highlight or Note from the stored type and fills it from toLocation and
 * toContentType. toAnnotation splits the Location back into page, offsets and rectangles, and
 * rebuilds the type from the subclass and docType.
 */
package app.mapping

import app.pdf.PdfRect
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.Annotation2.Bookmark
import com.solvirel.domain.entities.Annotation2.DocType
import com.solvirel.domain.entities.Annotation2.Highlight
import com.solvirel.domain.entities.Annotation2.Location
import com.solvirel.domain.entities.Annotation2.Note
import com.solvirel.domain.entities.Annotation2.Rect2

/**
 * Only the two PDF types give PDF, so a bookmark always reads as NON_PDF.
 */
fun Annotation.toContentType(): DocType =
    if (type == AnnotationType.PDF_HIGHLIGHT || type == AnnotationType.PDF_NOTE) DocType.PDF
    else DocType.NON_PDF

/**
 * Chooses the location by which fields are set: non-empty rectangles first, then both offsets,
 * else audio; it throws on a null page number or offset that the chosen branch needs.
 */
fun Annotation.toLocation(): Location =
    when {
        (pdf_rects?.isNotEmpty()) == true ->
            Location.Rectangles(
                pageNumber = page_number!!,
                startOffset = start_offset!!,
                endOffset = end_offset!!,
                rectangles = pdf_rects.map { it.toEntityRect() },
            )
        // Text still needs page_number; with only start_offset set the record falls through to
        // Audio, and with neither offset set it throws.
        start_offset != null && end_offset != null ->
            Location.Text(page_number!!, start_offset!!, end_offset!!)
        else ->
            Location.Audio(start_offset!!)
    }

fun PdfRect.toEntityRect(): Rect2 =
    Rect2(left, top, right, bottom)

fun Annotation.toEntity(): Annotation2 {
    // document_id and created_at must be set for every type, and note for notes; a null or other
    // type ends in error's IllegalStateException.
    return when (type) {
        AnnotationType.BOOKMARK -> Bookmark(_id, document_id!!, server_id, created_at!!, preview_text, toLocation(), toContentType())
        AnnotationType.PDF_HIGHLIGHT, AnnotationType.HIGHLIGHT -> Highlight(_id, document_id!!, server_id, created_at!!, preview_text, toLocation(), toContentType())
        AnnotationType.PDF_NOTE, AnnotationType.NOTE -> Note(_id, document_id!!, server_id, created_at!!, preview_text, toLocation(), toContentType(), note!!)
        else -> error("Annotation has no AnnotationType")
    }
}

fun Annotation2.toAnnotation(): Annotation {
    val pageNumber = when (val loc = location) {
        is Location.Text -> loc.pageNumber
        is Location.Rectangles -> loc.pageNumber
        else -> null
    }
    val startOffset = when (val loc = location) {
        is Location.Text -> loc.startOffset
        is Location.Rectangles -> loc.startOffset
        is Location.Audio -> loc.startOffset
        else -> null
    }
    val endOffset = when (val loc = location) {
        is Location.Text -> loc.endOffset
        is Location.Rectangles -> loc.endOffset
        else -> null
    }
    val isNote = this is Note
    val note = if (this is Note) this.note else null
    val isPdf = docType == DocType.PDF
    // PDF checks come first so a PDF highlight or note keeps its PDF type; a bookmark maps to
    // BOOKMARK whatever its docType, and anything else leaves type null.
    val type = when {
        isPdf && this is Highlight -> AnnotationType.PDF_HIGHLIGHT
        isPdf && isNote -> AnnotationType.PDF_NOTE
        this is Highlight -> AnnotationType.HIGHLIGHT
        isNote -> AnnotationType.NOTE
        this is Bookmark -> AnnotationType.BOOKMARK
        else -> null
    }
    val pdfRects = (location as? Location.Rectangles)
        ?.rectangles
        ?.map { it.toPdfRect() }
        ?.toTypedArray()

    return Annotation(
        _id = localId,
        document_id = docId,
        server_id = serverId,
        preview_text = previewText,
        type = type,
        page_number = pageNumber,
        start_offset = startOffset,
        end_offset = endOffset,
        created_at = timeCreatedAtSeconds,
        note = note,
        pdf_rects = pdfRects,
    )
}

fun Rect2.toPdfRect(): PdfRect =
    PdfRect(left, top, right, bottom)
