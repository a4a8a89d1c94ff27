/*
 * Holds one in-progress document's metadata and implements both DocumentInfo2 and ContentInfo from
 * the same constructor values. Besides the overrides, most constructor values are assigned once to
 * a second property name at construction. Each alias therefore always holds the same value, or the
 * same Flow object, as its source. Many alias names do not describe their source, so read the
 * right-hand side, not the property name, to know what each one holds.
 */
package app.model

import kotlinx.coroutines.flow.Flow

/**
 * Each constructor value is also exposed under another name below, stored once at
 * construction. Because this is a data class, equals and
 * hashCode use only the constructor values, so the forwarded properties add nothing to equality.
 */
data class CurrentlyConsumingDocument(
    override val id: Int,
    override val title: String,
    override val secondarySubtitle: String?,
    override val author: String,
    override val narrator: String?,
    override val thumbnailBadgeBitmask: Long,
    override val documentType: ContentType,
    override val readerType: DocumentFormat,
    override val enclosingMembership: DocumentPart,
    override val canonicalDocument: DocumentInfo2?,
    override val description: String?,
    override val shortDescription: String?,
    override val fullDescription: String?,
    override val publisher: ContributorUser?,
    override val uploader: String?,
    override val seriesMembership: DocumentMembershipType,
    override val seriesInfo: SeriesInfo,
    override val chapters: List<Chapter>,
    override val globalReadingSpeedWPM: Float,
    override val wordCount: Int,
    override val rating: RatingSummary,
    override val progress: TrackedReadingProgress?,
    override val restrictionOrThrottling: AccessLimit,
    override val pageCount: Int,
    override val runtimeMillis: Long,
    override val releaseDateMillis: Long,
    override val interests: List<Interest2>,
    override val crosslinkFrom: Brand?,
    override val isSaved: Flow<Boolean>,
    private val hasBeenRedeemed: Boolean,
    override val readingTimeMinutes: Int,
    override val catalogTier: PlanTier?,
    override val isUnlocked: Boolean,
    override val contentPreviewType: SampleType,
    override val restrictionType: SubscriptionStatus2,
) : DocumentInfo2, ContentInfo {

    // Unlike the stored aliases below, this getter has no backing field and reads narrator on
    // every access.
    val subtitle: String? get() = narrator

    // This is the only public route to the private hasBeenRedeemed flag, surfaced through the
    // isPremium override.
    override val isPremium = hasBeenRedeemed
    val format: SubscriptionStatus2 = restrictionType
    // Same Flow object as isSaved, so collecting priceInfo is collecting isSaved.
    val priceInfo: Flow<Boolean?> = isSaved
    // Holds readingTimeMinutes, not a count taken from chapters; for example, readingTimeMinutes
    // 42 gives chapterCount 42 even when chapters has three entries.
    val chapterCount: Int = readingTimeMinutes
    val rights: Brand? = crosslinkFrom
    val duration: Int = wordCount
    val readingSpeed: Float = globalReadingSpeedWPM
    val isbn: String? = secondarySubtitle

    override val contentType: ContentType = documentType
    override val language: AccessLimit = restrictionOrThrottling
    override val cover: DocumentFormat = readerType
    // Carries runtimeMillis unchanged, with no unit conversion.
    val sizeBytes: Long = runtimeMillis

    val publisherInfo: SeriesInfo = seriesInfo
    val series: DocumentPart = enclosingMembership

    val slug: String? = uploader
    val categories: List<Interest2> = interests
    val license: DocumentMembershipType = seriesMembership

    val url: String? = shortDescription
    val status: TrackedReadingProgress? = progress
    val publishedAt: Long = releaseDateMillis
    override val fileInfo: PlanTier? = catalogTier
    val thumbnailUrl: String? = fullDescription

    val accessLevel: RatingSummary = rating
    val isAvailable = isUnlocked

    val metadata: ContributorUser? = publisher
    val parent: DocumentInfo2? = canonicalDocument

    val sampleType: SampleType = contentPreviewType
    // Holds the thumbnailBadgeBitmask value as it is.
    val downloadSize: Long = thumbnailBadgeBitmask
}
