package app.model

/**
 * @param restrictionOrThrottling the AccessLimit for this document (can be `restriction` or `throttling`)
 */
data class JumpBackDocument(
    override val id: Int,
    override val documentType: ContentType,
    override val chapters: List<Chapter>,
    override val restrictionOrThrottling: AccessLimit,
    override val isTruncatedOrMissingParts: Boolean,
    override val canHaveProgress: Boolean,
    override val lastPreviewChapter: Int?,
    override val hostProvider: String,
) : DocumentSummary
