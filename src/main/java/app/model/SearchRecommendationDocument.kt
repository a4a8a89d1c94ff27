/*
 * Every DocumentInfo2 property is a constructor parameter. Four extra values, analyticsSessionId,
 * moduleAnalyticsId, index and productUid, are read back through the ExtendedLabeledItem and
 * Labeled properties at the end. Because it is a data class holding isSaved, a Flow, its equality
 * and hashCode also depend on that flow object's own equals and hashCode.
 */
package app.model

import kotlinx.coroutines.flow.Flow

/**
 * A document shown in a search module, with what the search analytics send for it: the search
 * session as displayName, the module's analytics id as imageUrl, the position as count and the
 * product id as label.
 */
data class SearchRecommendationDocument(
    val analyticsSessionId: String,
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
    override val rating: RatingSummary,
    override val pageCount: Int,
    override val runtimeMillis: Long,
    override val releaseDateMillis: Long,
    val productUid: String?,
    override val interests: List<Interest2>?,
    override val crosslinkFrom: Brand?,
    override val isSaved: Flow<Boolean>,
    override val restrictionType: SubscriptionStatus2,
    val moduleAnalyticsId: String,
    val index: Int,
    override val readingTimeMinutes: Int,
    override val catalogTier: PlanTier?,
    override val isUnlocked: Boolean,
    override val contentPreviewType: SampleType
) : ExtendedLabeledItem {
    // Never null in practice despite the nullable type, since analyticsSessionId is a non-null
    // String.
    override val displayName: String? get() = analyticsSessionId
    // Likewise never null, since moduleAnalyticsId is non-null.
    override val imageUrl: String? get() = moduleAnalyticsId
    // Reports the position, not a number of items, so the first result in a module gives a count
    // of 0.
    override val count: Int get() = index
    // Null whenever the result was built without a productUid.
    override val label: String? get() = productUid
}
