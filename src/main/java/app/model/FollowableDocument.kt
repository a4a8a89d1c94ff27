/*
 * Holds one document's catalog data, reading progress and follow state as an AccessGate. Because
 * it is a data class, equals, hashCode and copy cover every constructor property, including the
 * private followId. Saved state comes as a Flow<Boolean> to collect, while isFollowing is a plain
 * Boolean fixed at construction.
 */
package app.model

import kotlinx.coroutines.flow.Flow

/**
 * Every property is a val, so changing follow state means building a new instance, for example
 * with copy(isFollowing = true).
 */
data class FollowableDocument(
    override val id: Int,
    override val title: String,
    override val author: String,
    override val narrator: String?,
    override val progress: TrackedReadingProgress?,
    override val secondarySubtitle: String?,
    override val thumbnailBadgeBitmask: Long,
    override val documentType: ContentType,
    override val readerType: DocumentFormat,
    override val enclosingMembership: DocumentPart,
    override val description: String?,
    override val shortDescription: String?,
    override val fullDescription: String?,
    override val publisher: ContributorUser?,
    override val uploader: String?,
    override val seriesMembership: DocumentMembershipType,
    override val seriesInfo: SeriesInfo?,
    override val canonicalDocument: DocumentInfo2?,
    override val globalReadingSpeedWPM: Float,
    override val wordCount: Int,
    override val restrictionOrThrottling: AccessLimit,
    override val runtimeMillis: Long,
    override val pageCount: Int,
    override val rating: RatingSummary,
    override val releaseDateMillis: Long,
    override val crosslinkFrom: Brand?,
    override val isSaved: Flow<Boolean>,
    override val isFollowing: Boolean,
    private val followId: Int,
    override val readingTimeMinutes: Int,
    override val catalogTier: PlanTier?,
    override val isUnlocked: Boolean,
    override val contentPreviewType: SampleType,
    override val restrictionType: SubscriptionStatus2,

) : AccessGate {
    override val interests: List<Interest2>?
        get() = TODO("Not yet implemented")

}
