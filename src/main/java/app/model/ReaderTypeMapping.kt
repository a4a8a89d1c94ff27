/*
 * Maps a document format to the reader page used as an unlock source; ARTICLE and NONE have no
 * such page, so they yield null.
 */
package app.model

import app.document.state.UnlockDocumentContract

fun DocumentFormat.toReaderKind(): UnlockDocumentContract.SourcePage? = when (this) {
    DocumentFormat.AUDIO -> UnlockDocumentContract.SourcePage.AUDIO_PLAYER
    DocumentFormat.EPUB -> UnlockDocumentContract.SourcePage.EPUB_READER
    DocumentFormat.PDF -> UnlockDocumentContract.SourcePage.PDF_READER
    DocumentFormat.ARTICLE, DocumentFormat.NONE -> null
}
