package entities

import app.model.Chapter

/**
 * A loaded EPUB as the reader's progress mappers read it: its page count, its preview state (null
 * when unknown) and its chapters in reading order.
 */
data class EpubDocument(
    val pageCount: Int,
    val previewInfo: PreviewInfo?,
    val chapters: List<Chapter>,
) {
    data class PreviewInfo(val isPreview: Boolean)
}
