/*
 * Sorts ReaderFont values in ascending displayOrder by calling compareValues on the two values'
 * displayOrder fields.
 */
package app.cache.content

import app.reader.epub.ReaderFont

class ComponentOrderComparator : Comparator<ReaderFont> {
    override fun compare(
        first: ReaderFont,
        second: ReaderFont
    ): Int =
        compareValues(
            first.displayOrder,
            second.displayOrder
        )
}
