package documents

/** The kind of reader a document opens in, which picks its reader theme. */
enum class DocumentType {
    ARTICLE, PDF, EPUB, AUDIO, OTHER
}
