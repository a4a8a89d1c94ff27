/*
 * Sorts annotations ascending by page_number with null pages last. Ties on the same page go to
 * PdfRectOrderComparator or AnnotationOffsetComparator, depending on the annotation types.
 */
package app.pdf

import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType

import java.util.Comparator

object AnnotationPageComparator : Comparator<Annotation> {
    override fun compare(a1: Annotation, a2: Annotation): Int {
        if (a1.page_number == null && a2.page_number != null) {
            return 1
        }
        if (a1.page_number != null && a2.page_number == null) {
            return -1
        }
        // Two annotations with no page number tie and are never compared by position.
        if (a1.page_number == null && a2.page_number == null) {
            return 0
        }
        return if (a1.page_number!! < a2.page_number!!) {
            -1
        } else if (a1.page_number!! > a2.page_number!!) {
            1
        } else {
            // Two PDF highlights or notes are ordered by their rects, anything else by offsets
            val offsetComparator : Comparator<Annotation> = if ((a1.type == AnnotationType.PDF_HIGHLIGHT || a1.type == AnnotationType.PDF_NOTE) &&
                    (a2.type == AnnotationType.PDF_HIGHLIGHT || a2.type == AnnotationType.PDF_NOTE)) {
                PdfRectOrderComparator
            } else {
                // A PDF highlight and a text annotation on the same page, for example page 4, are
                // mixed types and so fall back to offset order.
                AnnotationOffsetComparator
            }
            offsetComparator.compare(a1, a2)
        }
    }
}
