/*
 * Sorts PDF annotations by their first rect, larger top first and then smaller left. Ties are
 * broken by the last rect, larger bottom first and then smaller right. Annotations with null or
 * empty pdf_rects come last.
 */
package app.pdf

import com.solvirel.dataia.room.model.Annotation

import java.util.Comparator

object PdfRectOrderComparator : Comparator<Annotation> {
    override fun compare(a1: Annotation, a2: Annotation): Int {

        val a1_rect1 = a1.pdf_rects?.getOrNull(0)
        val a2_rect1 = a2.pdf_rects?.getOrNull(0)
        if (a1_rect1 == null && a2_rect1 == null) {
            return 0
        }
        if (a1_rect1 == null) {
            return 1
        }
        if (a2_rect1 == null) {
            return -1
        }
        // For example, tops of 700 and 500 give -1, so the annotation with top 700 sorts first.
        if (a1_rect1.top > a2_rect1.top) {
            return -1
        } else if (a1_rect1.top < a2_rect1.top) {
            return 1
        } else if (a1_rect1.left < a2_rect1.left) {
            return -1
        } else if (a1_rect1.left > a2_rect1.left) {
            return 1
        }
        // Both first rects exist here, so both lists are non-empty and last() returns an element,
        // possibly the first rect itself.
        val a1_rect2 = a1.pdf_rects!!.last()
        val a2_rect2 = a2.pdf_rects!!.last()
        return if (a1_rect2.bottom > a2_rect2.bottom) {
            -1
        } else if (a1_rect2.bottom < a2_rect2.bottom) {
            1
        } else if (a1_rect2.right < a2_rect2.right) {
            -1
        } else if (a1_rect2.right > a2_rect2.right) {
            1
        } else {
            0
        }
    }
}
