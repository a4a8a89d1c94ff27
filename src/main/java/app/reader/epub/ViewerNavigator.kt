/*
 * Moves the viewer to a position. Every call suspends and takes the reader event type.
 */
package app.reader.epub

interface ViewerNavigator {
    /**
     * shouldAnimate appears only here; no other target takes an animation flag.
     */
    suspend fun goToPageBlock(pageBlock: Int, shouldAnimate: Boolean, type: ReaderEventType)

    /**
     * Unlike the other targets, chapter is nullable.
     */
    suspend fun goToChapter(chapter: Int?, type: ReaderEventType)
    suspend fun goToCharacterOffset(characterOffset: Int, type: ReaderEventType)
    suspend fun goToNextPage(type: ReaderEventType)
    suspend fun goToPreviousPage(type: ReaderEventType)
    suspend fun goToReferencePage(referencePage: Int, type: ReaderEventType)
    suspend fun restorePosition(offset: Int, type: ReaderEventType)
}
