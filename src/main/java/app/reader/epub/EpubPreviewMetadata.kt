package app.reader.epub

/**
 * Pairs a document category with its preview text.
 */
data class EpubPreviewMetadata(
    val type: DocumentCategory,
    val preview: String
)
