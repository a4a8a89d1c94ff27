/*
 * Holds all metadata for one document as an immutable value exposed through DocumentDetails and
 * Timestamped. Interface properties come either from constructor parameters marked override or
 * from the getters at the end of the class, which map the remaining interface names onto fields
 * stored under other names and recompute them on each access, with no cached state.
 */
package app.model

import kotlinx.coroutines.flow.Flow

/**
 * As a data class, equals, hashCode and copy cover every constructor parameter, including the
 * isSaved flow and the nested editions list, so two instances are equal only when those compare
 * equal too, and copy shares those objects rather than duplicating them.
 */
data class FullMetadataDocument(
    override val id: Int,
    override val title: String,
    override val author: String,
    override val narrator: String?,
    override val documentType: ContentType,
    override val readerType: DocumentFormat,
    override val enclosingMembership: DocumentPart,
    override val description: String?,
    override val shortDescription: String?,
    val publisherId: Int?,
    override val publisher: ContributorUser?,
    val downloadFileSize: Long,
    val diskFileSize: Long,
    val offlineState: DownloadStatus2?,
    override val thumbnailBadgeBitmask: Long,
    override val uploader: String?,
    override val seriesMembership: DocumentMembershipType,
    val isTruncatedOrMissingParts: Boolean,
    override val globalReadingSpeedWPM: Float,
    override val wordCount: Int,
    override val secondarySubtitle: String?,
    override val fullDescription: String?,
    override val seriesInfo: SeriesInfo,
    override val releaseDateMillis: Long,
    val mostRecentlyOpenedMillis: Long,
    val language: String,
    override val rating: RatingSummary,
    override val contributions: List<Contribution2>,
    override val progress: TrackedReadingProgress?,
    override val restrictionOrThrottling: AccessLimit,
    override val restrictedCreditTypes: List<String>,
    override val pageCount: Int,
    override val canonicalDocument: DocumentInfo2?,
    override val readsCount: Int,
    override val runtimeMillis: Long,
    override val editions: List<FullMetadataDocument>,
    override val sampleUrl: String?,
    val editorialBlurb: EditorialBlurbEntity?,
    override val interests: List<Interest2>,
    override val crosslinkFrom: Brand?,
    override val isSaved: Flow<Boolean>,
    override val readingTimeMinutes: Int,
    override val restrictionType: SubscriptionStatus2,
    override val catalogTier: PlanTier?,
    override val isUnlocked: Boolean,
    override val contentPreviewType: SampleType,
    val replacedDocumentId: Int?
) : DocumentDetails, Timestamped {
    // A document with a null narrator reports a null subtitle.
    override val subtitle: String? get() = this.narrator
    override val format: DocumentFormat get() = this.readerType
    override val progressFloat: Float get() = this.globalReadingSpeedWPM
    // Download size, as its readers (the download-space check, the download progress) take it.
    override val timestamp: Long get() = this.downloadFileSize
    // sizeBytes returns downloadFileSize, the same value as timestamp, rather than diskFileSize.
    override val sizeBytes: Long get() = this.downloadFileSize
    override val publishedAt: Long get() = this.releaseDateMillis
    override val thumbnailUrl: String? get() = this.fullDescription
}
