package app.model

import kotlinx.coroutines.flow.Flow

/**
 * Only nextDocumentInSeries goes beyond DocumentInfo2. It nests another GarteVoContent, and
 * null ends the chain. The generated equals, hashCode and toString descend the whole chain. They
 * compare isSaved by the Flow object's own equals, not by any value it has emitted.
 */
data class GarteVoContent(
    override val id: Int,
    override val title: String,
    override val secondarySubtitle: String?,
    override val author: String,
    override val narrator: String?,
    override val thumbnailBadgeBitmask: Long,
    override val documentType: ContentType,
    override val readerType: DocumentFormat,
    override val enclosingMembership: DocumentPart,
    override val description: String?,
    override val shortDescription: String?,
    override val fullDescription: String?,
    override val publisher: ContributorUser?,
    override val uploader: String?,
    override val globalReadingSpeedWPM: Float,
    override val wordCount: Int,
    override val progress: TrackedReadingProgress?,
    override val restrictionOrThrottling: AccessLimit,
    override val seriesMembership: DocumentMembershipType,
    override val seriesInfo: SeriesInfo?,
    override val canonicalDocument: DocumentInfo2?,
    val nextDocumentInSeries: GarteVoContent?,
    override val rating: RatingSummary,
    override val pageCount: Int,
    override val runtimeMillis: Long,
    override val releaseDateMillis: Long,
    override val interests: List<Interest2>,
    override val crosslinkFrom: Brand?,
    override val isSaved: Flow<Boolean>,
    override val readingTimeMinutes: Int,
    override val catalogTier: PlanTier?,
    override val isUnlocked: Boolean,
    override val contentPreviewType: SampleType,
    override val restrictionType: SubscriptionStatus2
) : DocumentInfo2
