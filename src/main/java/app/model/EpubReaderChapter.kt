/*
 * Immutable chapter record that places a span of content by start and end page, block, character
 * and word, with a file path and flags for preview and content.
 */
package app.model

data class EpubReaderChapter(
    val docId: Int,
    val documentType: ContentType,
    val title: String,
    val anchor: Int,
    val referenceStartPage: Int,
    val referenceEndPage: Int,
    val startingBlock: Int,
    val endingBlock: Int,
    val startingCharacter: Int,
    val endingCharacter: Int,
    val startingWord: Int,
    val endingWord: Int,
    val filepath: String,
    val isPreviewChapter: Boolean,
    val hasContent: Boolean,
)
