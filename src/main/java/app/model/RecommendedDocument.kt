/*
 * Carries one recommended document's catalog, progress, rating and access data as a LabeledItem
 * whose label comes from its only non-override property.
 */
package app.model

import kotlinx.coroutines.flow.Flow

/**
 * Data-class equality includes isSaved, so two instances compare equal only when their Flow
 * objects are equal by the Flow's own equals, regardless of the saved state either emits.
 */
data class RecommendedDocument(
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
    override val progress: TrackedReadingProgress?,
    override val uploader: String?,
    override val seriesMembership: DocumentMembershipType,
    override val seriesInfo: SeriesInfo?,
    override val globalReadingSpeedWPM: Float,
    override val wordCount: Int,
    override val restrictionOrThrottling: AccessLimit,
    override val restrictionType: SubscriptionStatus2,
    override val rating: RatingSummary,
    override val pageCount: Int,
    override val runtimeMillis: Long,
    override val releaseDateMillis: Long,
    val analyticsId: String?,
    override val interests: List<*>,
    override val crosslinkFrom: Brand?,
    override val isSaved: Flow<Boolean>,
    override val readingTimeMinutes: Int,
    override val catalogTier: PlanTier?,
    override val isUnlocked: Boolean,
    override val contentPreviewType: SampleType
) : LabeledItem {
    /**
     * label is read on every access and is null whenever analyticsId is null.
     */
    override val label: String? get() = analyticsId
}
