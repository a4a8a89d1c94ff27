/*
 * Maps a reader type string to a ReaderOptionType and builds a ReaderOption with the given title
 * and border flags.
 */
package app.reader.theme

import app.reader.theme.ReaderTheme.ReaderOption
import app.reader.theme.ReaderTheme.ReaderOption.ReaderOptionType

object ReaderOptionFactory {

fun create(readerType: String, showTitle: Boolean, showBorder: Boolean): ReaderOption {
    // Matching is exact and case-sensitive, so "EPUB", an empty string or any unknown text becomes
    // OTHER.
    val type = when (readerType) {
        "epub" -> ReaderOptionType.EPUB
        "audio" -> ReaderOptionType.AUDIO
        "pdf" -> ReaderOptionType.PDF
        "article" -> ReaderOptionType.ARTICLE
        else -> ReaderOptionType.OTHER
    }

    return ReaderOption(type, showTitle, showBorder)
}
}
