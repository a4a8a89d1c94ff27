/*
 * Builds new LocalAnnotation values for each annotation kind, always with serverId 0, so none of
 * them carries a server identity yet. createBookmark and createTyped call the constructor
 * directly. createNote and createPdfNote go through createAnnotation, the only path that sets a
 * note, and createPdfHighlight goes through createTyped. Every path except createBookmark leaves
 * firstBlock empty, and only the PDF helpers pass on rectangles.
 */
package annotation.bridge

import com.solvirel.dataia.room.model.AnnotationType
import app.pdf.PdfRect

object AnnotationFactory {
    /**
     * The block id fills both startOffset and endOffset, so a bookmark spans no range, and note
     * stays at the constructor default of null.
     */
    fun createBookmark(documentId: Int, createdAt: Int, pageNumber: Int, blockId: Int, preview: String, firstBlock: String): LocalAnnotation {
        return LocalAnnotation(
            serverId = 0,
            documentId = documentId,
            createdAt = createdAt,
            type = AnnotationType.BOOKMARK,
            pageNumber = pageNumber,
            startOffset = blockId,
            endOffset = blockId,
            previewText = preview,
            firstBlock = firstBlock,
            pdfRects = emptyArray()
        )
    }

    fun createNote(documentId: Int, createdAt: Int, pageNumber: Int, startOffset: Int, endOffset: Int, note: String, previewText: String): LocalAnnotation {
        return createAnnotation(AnnotationType.NOTE, documentId, createdAt, pageNumber, startOffset, endOffset, note, previewText, emptyArray())
    }

    /**
     * Unlike createAnnotation, previewText may be null here, and note is left at null.
     */
    fun createTyped(type: AnnotationType, documentId: Int, createdAt: Int, pageNumber: Int, startOffset: Int, endOffset: Int, previewText: String?, pdfRects: Array<PdfRect>): LocalAnnotation {
        return LocalAnnotation(
            serverId = 0,
            documentId = documentId,
            createdAt = createdAt,
            type = type,
            pageNumber = pageNumber,
            startOffset = startOffset,
            endOffset = endOffset,
            previewText = previewText,
            firstBlock = "",
            pdfRects = pdfRects
        )
    }

    /**
     * part, chapter, position and deleted take the constructor defaults of 0 and rowId takes -1,
     * as in every factory method.
     */
    fun createAnnotation(type: AnnotationType, documentId: Int, createdAt: Int, pageNumber: Int, startOffset: Int, endOffset: Int, note: String?, previewText: String, pdfRects: Array<PdfRect>): LocalAnnotation {
        return LocalAnnotation(
            serverId = 0,
            documentId = documentId,
            createdAt = createdAt,
            type = type,
            pageNumber = pageNumber,
            startOffset = startOffset,
            endOffset = endOffset,
            note = note,
            previewText = previewText,
            firstBlock = "",
            pdfRects = pdfRects
        )
    }

    /**
     * The PDF character range is stored in the same startOffset and endOffset fields that text
     * annotations use.
     */
    fun createPdfHighlight(documentId: Int, createdAt: Int, pageNumber: Int, charRangeStart: Int, charRangeEnd: Int, previewText: String, pdfRects: Array<PdfRect>): LocalAnnotation {
        return createTyped(AnnotationType.PDF_HIGHLIGHT, documentId, createdAt, pageNumber, charRangeStart, charRangeEnd, previewText, pdfRects)
    }

    fun createPdfNote(documentId: Int, createdAt: Int, pageNumber: Int, charRangeStart: Int, charRangeEnd: Int, note: String?, previewText: String, pdfRects: Array<PdfRect>): LocalAnnotation {
        return createAnnotation(AnnotationType.PDF_NOTE, documentId, createdAt, pageNumber, charRangeStart, charRangeEnd, note, previewText, pdfRects)
    }
}
