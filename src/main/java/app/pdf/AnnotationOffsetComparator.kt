/*
 * Sorts annotations ascending by start_offset and then by end_offset, with a null offset placed
 * after any non-null one.
 */
package app.pdf

import com.solvirel.dataia.room.model.Annotation

import java.util.Comparator

object AnnotationOffsetComparator : Comparator<Annotation> {
    override fun compare(a1: Annotation, a2: Annotation): Int {
        return when {
            a1.start_offset == null && a2.start_offset != null -> 1
            a1.start_offset != null && a2.start_offset == null -> -1
            // Two null start offsets tie without checking end offsets, so start null/end 3 against
            // start null/end 9 gives 0.
            a1.start_offset == null && a2.start_offset == null -> 0
            a1.start_offset!! < a2.start_offset!! ->  -1
            a1.start_offset!! > a2.start_offset!! -> 1
            a1.end_offset == null && a2.end_offset != null -> 1
            a1.end_offset != null && a2.end_offset == null -> -1
            a1.end_offset == null && a2.end_offset == null -> 0
            a1.end_offset!! < a2.end_offset!! -> -1
            a1.end_offset!! > a2.end_offset!! -> 1
            else -> 0
        }
    }
}
