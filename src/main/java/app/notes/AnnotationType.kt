package app.notes

/**
 * The kind of reader a document opens in, as its notes and search screens pick their theme by it.
 */
enum class AnnotationType {
    PDF,
    AUDIO,
    ARTICLE,
    EPUB,
    OTHER,
}
