/*
 * Derives reader facts from a Document2: whether it uses the plain reader, which ReaderTheme to
 * build, and whether it counts as downloaded.
 */
@file:JvmName("ReaderUtils")

package app.extensions

import app.reader.theme.ReaderOptionFactory
import app.reader.theme.ReaderTheme
import document.model.Document2

fun Document2.isPlainReader(): Boolean {
    return !isArticleOrPublication && !isCanonical && !isPodcast
}

fun Document2.toReaderInfo(): ReaderTheme {
    return ReaderOptionFactory.create(
        effectiveType,
        isSheetMusicChapterOrSheetMusic,
        isAudiobook)
}

fun Document2.needsSpecialReader(): Boolean {
    return isAudiobook
            || isPodcastEpisode
            || isPodcast
}

fun Document2.isDownloaded(): Boolean {
    // Plain-reader documents also need a saved position above zero, while the others only need
    // non-null access.
    return getAccess() != null && (!isPlainReader() || getReadingPosition() > 0L)
}
