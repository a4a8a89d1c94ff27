/*
 * Checks the order AnnotationPageComparator imposes on annotations. They sort by page number
 * first, with a null page last. Within a page, text annotations sort by their offsets and PDF
 * annotations by their rectangles. The helper builds annotations with zero offsets and no
 * rectangles unless a test passes other values.
 */
package app.pdf

import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import org.junit.Assert.assertEquals
import org.junit.Test

class AnnotationPageComparatorTest {

    private fun annotation(id: Int, page: Int?, type: AnnotationType, start: Int? = 0, end: Int? = 0, rects: Array<PdfRect>? = null) =
        Annotation(server_id = id, created_at = 0, page_number = page, start_offset = start, end_offset = end, type = type, pdf_rects = rects)

    @Test
    fun notesSortByPageThenTextOffsetOrPdfPosition() {
        val laterPage = annotation(1, 2, AnnotationType.HIGHLIGHT, start = 50, end = 60)
        val secondOnPage = annotation(2, 1, AnnotationType.HIGHLIGHT, start = 10, end = 20)
        val firstOnPage = annotation(3, 1, AnnotationType.NOTE, start = 5, end = 30)
        val noPage = annotation(4, null, AnnotationType.HIGHLIGHT)
        val lowerOnPdfPage = annotation(5, 3, AnnotationType.PDF_HIGHLIGHT, rects = arrayOf(PdfRect(10, 500, 90, 480)))
        val higherOnPdfPage = annotation(6, 3, AnnotationType.PDF_NOTE, rects = arrayOf(PdfRect(50, 700, 60, 690)))

        val sorted = listOf(noPage, lowerOnPdfPage, laterPage, secondOnPage, higherOnPdfPage, firstOnPage)
            .sortedWith(AnnotationPageComparator)

        // Page 1 gives note 3 (start 5) before highlight 2 (start 10), page 2 holds 1, page 3 puts
        // 6 (rectangle second value 700) before 5 (500), and the page-less 4 comes last.
        assertEquals(listOf(3, 2, 1, 6, 5, 4), sorted.map { it.server_id })
    }

    @Test
    fun notesWithoutAnEndSortByTheirStart() {
        val withEnd = annotation(1, 1, AnnotationType.NOTE, start = 30, end = 40)
        val laterWithoutEnd = annotation(2, 1, AnnotationType.NOTE, start = 20, end = null)
        val firstWithoutEnd = annotation(3, 1, AnnotationType.NOTE, start = 10, end = null)

        val sorted = listOf(withEnd, laterWithoutEnd, firstWithoutEnd).sortedWith(AnnotationPageComparator)

        // All three are on page 1 and starts 10, 20 and 30 give ids 3, 2, 1, so a null end neither
        // fails the comparison nor pushes a note after one that has an end.
        assertEquals(listOf(3, 2, 1), sorted.map { it.server_id })
    }
}
