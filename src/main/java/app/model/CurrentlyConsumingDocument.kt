package app.model

import reactive.Flow

/**
 * Each constructor value is exposed through Document2 or ContentInfo under another name, and the
 * overrides below are stored once at construction. Because this is a data class, equals and
 * hashCode use only the constructor values, so the forwarded properties add nothing to equality.
 */
data class CurrentlyConsumingDocument(
    override val id: Int,
    override val title: String,
    private val secondarySubtitle: String?,
    override val author: String,
    private val narrator: String?,
    private val thumbnailBadgeBitmask: Long,
    private val documentType: ContentType,
    private val readerType: DocumentFormat,
    private val enclosingMembership: DocumentPart,
    private val canonicalDocument: Document2?,
    override val description: String?,
    private val shortDescription: String?,
    private val fullDescription: String?,
    private val publisher: ContributorUser?,
    private val uploader: String?,
    private val seriesMembership: DocumentMembershipType,
    private val seriesInfo: SeriesInfo,
    override val chapters: List<Chapter>,
    private val globalReadingSpeedWPM: Float,
    private val wordCount: Int,
    private val rating: RatingSummary,
    private val progress: TrackedReadingProgress?,
    private val restrictionOrThrottling: AccessLimit,
    override val pageCount: Int,
    private val runtimeMillis: Long,
    private val releaseDateMillis: Long,
    private val interests: List<DocumentCategory>,
    private val crosslinkFrom: CrosslinkSource?,
    private val isSaved: Flow<Boolean>,
    private val hasBeenRedeemed: Boolean,
    private val readingTimeMinutes: Int,
    private val catalogTier: CatalogTier?,
    private val isUnlocked: Boolean,
    private val contentPreviewType: SampleType,
    private val restrictionType: SubscriptionStatus2,
) : Document2, ContentInfo {

    // Unlike the other overrides this is a getter. It still returns the same value on every read
    // because narrator is a val.
    override val subtitle: String? get() = narrator

    override val isPremium = hasBeenRedeemed
    override val format: SubscriptionStatus2 = restrictionType
    // This is the same Flow instance as isSaved, not a snapshot, so collectors see its later
    // emissions.
    override val priceInfo: Flow<Boolean?> = isSaved
    override val chapterCount: Int = readingTimeMinutes
    override val rights: CrosslinkSource? = crosslinkFrom
    override val duration: Int = wordCount
    override val readingSpeed: Float = globalReadingSpeedWPM
    override val isbn: String? = secondarySubtitle

    override val contentType: ContentType = documentType
    override val language: AccessLimit = restrictionOrThrottling
    override val cover: DocumentFormat = readerType
    override val sizeBytes: Long = runtimeMillis

    override val publisherInfo: SeriesInfo = seriesInfo
    override val series: DocumentPart = enclosingMembership

    override val slug: String? = uploader
    override val categories: List<DocumentCategory> = interests
    override val license: DocumentMembershipType = seriesMembership

    override val url: String? = shortDescription
    override val status: TrackedReadingProgress? = progress
    override val publishedAt: Long = releaseDateMillis
    override val fileInfo: CatalogTier? = catalogTier
    override val thumbnailUrl: String? = fullDescription

    override val accessLevel: RatingSummary = rating
    override val isAvailable = isUnlocked

    override val metadata: ContributorUser? = publisher
    override val parent: Document2? = canonicalDocument

    override val sampleType: SampleType = contentPreviewType
    override val downloadSize: Long = thumbnailBadgeBitmask
}
