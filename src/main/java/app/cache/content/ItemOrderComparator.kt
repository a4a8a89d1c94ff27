/*
 * Sorts TextAlignment values in ascending displayOrder by calling compareValues on the two values'
 * displayOrder fields.
 */
package app.cache.content

import app.reader.epub.TextAlignment

class ItemOrderComparator : Comparator<TextAlignment> {
    override fun compare(
        first: TextAlignment,
        second: TextAlignment
    ): Int =
        compareValues(
            first.displayOrder,
            second.displayOrder
        )
}
