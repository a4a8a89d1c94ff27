/*
 * Sorts ReaderTheme values in ascending displayOrder by calling compareValues on the two values'
 * displayOrder fields.
 */
package app.cache.content

import app.reader.epub.ReaderTheme

class EntryOrderComparator : Comparator<ReaderTheme> {
    override fun compare(
        first: ReaderTheme,
        second: ReaderTheme
    ): Int =
        compareValues(
            first.displayOrder,
            second.displayOrder
        )
}
