package app.model

/**
 * lastPreviewChapter is nullable, so callers must allow for null.
 */
interface DocumentSummary {
    val id: Int
    val documentType: ContentType

    /** The document type under the name its readers use. */
    val contentType: ContentType get() = documentType
    val chapters: List<Chapter>
    val restrictionOrThrottling: AccessLimit
    val isTruncatedOrMissingParts: Boolean
    val canHaveProgress: Boolean

    /** The progress flags under the names the history and jump-back readers use. */
    val isFree: Boolean get() = canHaveProgress
    val isPurchased: Boolean get() = isTruncatedOrMissingParts
    val lastPreviewChapter: Int?
    val hostProvider: String
}
