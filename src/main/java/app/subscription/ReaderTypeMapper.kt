/*
 * Maps a screen name and a document format to the unlock actions and the source page for that
 * screen. The extension functions on ScreenName hold the mappings, and ReaderTypeMapper forwards
 * to them with the screen passed as an argument.
 */
package app.subscription

import app.document.state.UnlockDocumentContract.SourcePage
import app.document.state.UnlockDocumentContract.UnlockAction
import app.model.DocumentFormat
import app.model.ScreenName

/**
 * Returns a list of UnlockAction based on the ScreenName
 */
fun ScreenName.getReaderItems(readerType: DocumentFormat): List<UnlockAction> =
    when (this) {
        // Every branch of this mapping returns a one-element list, and screens with no case of
        // their own get UnlockAction.None, not an empty list.
        ScreenName.AUDIO_PLAYER -> listOf(UnlockAction.Reload)
        ScreenName.READER -> listOf(UnlockAction.Reload)
        ScreenName.END_OF_PREVIEW -> listOf(UnlockAction.ReloadFromEndOfPreview)
        // Only at the end of reading does the format matter here: EPUB picks OpenEpubNextInSeries,
        // and any other format picks the non-EPUB action.
        ScreenName.END_OF_READING ->
            listOf(
                when (readerType) {
                    DocumentFormat.EPUB -> UnlockAction.OpenEpubNextInSeries
                    else -> UnlockAction.OpenNonEpubNextInSeries
                },
            )
        else -> listOf(UnlockAction.None)
    }

/**
 * Returns a SourcePage based on the ScreenName
 */
fun ScreenName.getReaderContentType(readerType: DocumentFormat): SourcePage? =
    when (this) {
        ScreenName.AUDIO_PLAYER -> SourcePage.AUDIO_PLAYER
        ScreenName.END_OF_PREVIEW -> readerType.endOfPreviewType()
        ScreenName.END_OF_READING -> SourcePage.END_OF_READING
        // EPUB gives EPUB_READER, and every other format, audio included, falls to PDF_READER.
        ScreenName.READER -> when (readerType) {
                DocumentFormat.EPUB ->SourcePage.EPUB_READER
                else -> SourcePage.PDF_READER
            }
        ScreenName.BOOKPAGE -> SourcePage.BOOKPAGE
        ScreenName.QUICKVIEW -> SourcePage.QUICKVIEW
        // The library screen is reported as SAVED; screens with no case here get null, so callers
        // must handle a missing source page.
        ScreenName.MY_LIBRARY -> SourcePage.SAVED
        else -> null
    }

/**
 * The reader mappings above, called through one name.
 */
object ReaderTypeMapper {
    fun getReaderItems(screen: ScreenName, readerType: DocumentFormat): List<UnlockAction> = screen.getReaderItems(readerType)

    fun getReaderContentType(screen: ScreenName, readerType: DocumentFormat): SourcePage? = screen.getReaderContentType(readerType)
}
