/*
 * Immutable full record of an EPUB document, holding its metadata, chapters, series data, counts
 * and access details behind the Document2 interface. Most constructor values are private and reach
 * callers only through the override getters. Those getters rename documentId to id, documentType
 * to contentType, restrictionOrThrottling to status and accessToken to cover. The remaining
 * private values, such as the subtitle, description, publisher id, word count and plan tier, are
 * read only by equals, hashCode and toString. All three cover all seventeen constructor values, so
 * a change to any one of them, private or not, makes two instances unequal.
 */
package app.model

class EpubFullDocument(
    private val documentId: Int,
    override val title: String,
    private val secondarySubtitle: String?,
    override val author: String,
    private val documentType: ContentType,
    private val shortDescription: String?,
    private val publisherId: Int?,
    private val seriesMembership: DocumentMembershipType,
    private val shareType: ShareType,
    override val chapters: List<EpubReaderChapter>,
    private val seriesInfo: SeriesInfo?,
    private val wordCount: Long,
    override val pageCount: Int,
    private val shouldPromptToSave: Boolean,
    private val accessToken: EpubAccessToken?,
    private val restrictionOrThrottling: AccessLimit,
    private val catalogTier: PlanTier?
) : Document2 {
    /**
     * These getters only forward stored private fields and add no logic, so the Document2 view
     * matches the constructor values.
     */
    override val id: Int
        get() = documentId
    override val contentType: ContentType
        get() = documentType
    override val status: AccessLimit
        get() = restrictionOrThrottling
    /**
     * Returns the access token object itself, which is null when none was supplied.
     */
    override val cover: EpubAccessToken?
        get() = accessToken

    override fun toString(): String {
        return "EpubFullDocument(id=$documentId, title=$title, secondarySubtitle=$secondarySubtitle, author=$author, documentType=$documentType, shortDescription=$shortDescription, publisherId=$publisherId, seriesMembership=$seriesMembership, shareType=$shareType, chapters=$chapters, seriesInfo=$seriesInfo, wordCount=$wordCount, pageCount=$pageCount, shouldPromptToSave=$shouldPromptToSave, accessToken=$accessToken, restrictionOrThrottling=$restrictionOrThrottling, catalogTier=$catalogTier)"
    }

    /**
     * Compares the fields in declaration order. chapters uses List equality, which needs the same
     * size and equal elements at each index, so a reordered chapter list is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpubFullDocument) return false
        if (documentId != other.documentId) return false
        if (title != other.title) return false
        if (secondarySubtitle != other.secondarySubtitle) return false
        if (author != other.author) return false
        if (documentType != other.documentType) return false
        if (shortDescription != other.shortDescription) return false
        if (publisherId != other.publisherId) return false
        if (seriesMembership != other.seriesMembership) return false
        if (shareType != other.shareType) return false
        if (chapters != other.chapters) return false
        if (seriesInfo != other.seriesInfo) return false
        if (wordCount != other.wordCount) return false
        if (pageCount != other.pageCount) return false
        if (shouldPromptToSave != other.shouldPromptToSave) return false
        if (accessToken != other.accessToken) return false
        if (restrictionOrThrottling != other.restrictionOrThrottling) return false
        if (catalogTier != other.catalogTier) return false
        return true
    }

    /**
     * Each step computes 31 * result + the field's hash, in the same order as equals, and nullable
     * fields add 0 when null. Example: documentId 1 hashes to 1, and a title hashing to 5 gives 31
     * * 1 + 5 = 36 after the second step.
     */
    override fun hashCode(): Int {
        var result = documentId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (secondarySubtitle?.hashCode() ?: 0)
        result = 31 * result + author.hashCode()
        result = 31 * result + documentType.hashCode()
        result = 31 * result + (shortDescription?.hashCode() ?: 0)
        result = 31 * result + (publisherId?.hashCode() ?: 0)
        result = 31 * result + seriesMembership.hashCode()
        result = 31 * result + shareType.hashCode()
        result = 31 * result + chapters.hashCode()
        result = 31 * result + (seriesInfo?.hashCode() ?: 0)
        // Long.hashCode XORs the high and low 32 bits, so a wordCount beyond Int range still
        // changes the result.
        result = 31 * result + wordCount.hashCode()
        result = 31 * result + pageCount.hashCode()
        result = 31 * result + shouldPromptToSave.hashCode()
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + restrictionOrThrottling.hashCode()
        result = 31 * result + (catalogTier?.hashCode() ?: 0)
        return result
    }
}
