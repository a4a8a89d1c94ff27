/*
 * Orders annotation locations for sorting and returns a negative, zero or positive result like a
 * comparator. Audio locations compare only by start offset. Text and rectangle locations share one
 * order, by page and then by start offset. An audio location always sorts after a non-audio one.
 */
package app.mapping2

import com.solvirel.domain.entities.Annotation2

fun compareItems(first: Annotation2.Location, other: Annotation2.Location): Int {
    return when {
        first is Annotation2.Location.Audio && other is Annotation2.Location.Audio -> {
            first.startOffset.compareTo(other.startOffset)
        }

        first is Annotation2.Location.Text && other is Annotation2.Location.Text -> {
            val pageNumberCompare = first.pageNumber.compareTo(other.pageNumber)
            if (pageNumberCompare != 0) {
                return pageNumberCompare
            }
            first.startOffset.compareTo(other.startOffset)
        }

        first is Annotation2.Location.Rectangles && other is Annotation2.Location.Rectangles -> {
            val pageNumberCompare = first.pageNumber.compareTo(other.pageNumber)
            if (pageNumberCompare != 0) {
                return pageNumberCompare
            }
            first.startOffset.compareTo(other.startOffset)
        }

        // Text and rectangles mix freely: text on page 3 at offset 10 comes after rectangles on
        // page 3 at offset 5.
        first is Annotation2.Location.Text && other is Annotation2.Location.Rectangles -> {
            val pageNumberCompare = first.pageNumber.compareTo(other.pageNumber)
            if (pageNumberCompare != 0) {
                return pageNumberCompare
            }
            first.startOffset.compareTo(other.startOffset)
        }

        first is Annotation2.Location.Rectangles && other is Annotation2.Location.Text -> {
            val pageNumberCompare = first.pageNumber.compareTo(other.pageNumber)
            if (pageNumberCompare != 0) {
                return pageNumberCompare
            }
            first.startOffset.compareTo(other.startOffset)
        }

        // Only pairs that mix audio with another kind reach this branch, and audio first returns
        // 1. The else branch returns -1 for any remaining pair, so a non-audio first argument
        // sorts before an audio second.
        first is Annotation2.Location.Audio -> {
            1
        }

        else -> {
            -1
        }
    }
}
