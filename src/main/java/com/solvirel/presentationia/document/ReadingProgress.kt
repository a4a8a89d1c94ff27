/*
 * Holds a reader's position in an EPUB book: page and offset in the whole book, total page count,
 * an optional pending page jump and whether navigation to a position is under way.
 */
package com.solvirel.presentationia.document

import app.reader.epub.PageJump
import app.ui.model.PageLocation

public sealed class EpubProgress(
    public open val pageInBook: Int,
    public open val offsetInBook: Int,
    public open val pageCount: Int,
    public open val pageJump: PageJump?,
    public open val isNavigatingToPosition: Boolean
) {
    /**
     * Adds chapter-level detail (location type, chapter title, pages left in the chapter, block
     * offset) and passes the shared values up to the sealed parent.
     */
    public data class Detailed(
        override val pageInBook: Int,
        override val offsetInBook: Int,
        override val pageCount: Int,
        override val pageJump: PageJump?,
        override val isNavigatingToPosition: Boolean,
        public val type: PageLocation,
        public val chapterTitle: String,
        public val pageLeftInChapter: Int,
        public val blockOffsetInBook: Int
    ) : EpubProgress(
        pageInBook, offsetInBook, pageCount, pageJump, isNavigatingToPosition
    )
}
