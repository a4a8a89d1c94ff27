/*
 * Sorts ScrollDirection values in ascending displayOrder by calling compareValues on the two
 * values' displayOrder fields.
 */
package app.cache.content

import app.reader.epub.ScrollDirection

class GroupOrderComparator : Comparator<ScrollDirection> {
    override fun compare(
        first: ScrollDirection,
        second: ScrollDirection
    ): Int =
        compareValues(
            first.displayOrder,
            second.displayOrder
        )
}
