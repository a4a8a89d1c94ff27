/*
 * Sorts LineSpacing values in ascending displayOrder by calling compareValues on the two values'
 * displayOrder fields.
 */
package app.cache.content

import app.reader.epub.LineSpacing

class SectionOrderComparator : Comparator<LineSpacing> {
    override fun compare(
        first: LineSpacing,
        second: LineSpacing
    ): Int =
        compareValues(
            first.displayOrder,
            second.displayOrder
        )
}
