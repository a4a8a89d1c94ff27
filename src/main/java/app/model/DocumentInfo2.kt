package app.model

import kotlinx.coroutines.flow.Flow

/**
 * This is a read-only view with only abstract properties, so every implementer must supply all of
 * them. The numeric properties can never be null.
 */
interface DocumentInfo2 {
    val id: Int
    val title: String
    val secondarySubtitle: String?
    val author: String
    val narrator: String?
    val thumbnailBadgeBitmask: Long
    val documentType: ContentType

    /** The document type under the name its readers use. */
    val contentType: ContentType get() = documentType
    val readerType: DocumentFormat
    val enclosingMembership: DocumentPart
    val description: String?
    val shortDescription: String?
    val fullDescription: String?
    val publisher: ContributorUser?
    val progress: TrackedReadingProgress?
    val uploader: String?
    val seriesMembership: DocumentMembershipType
    val seriesInfo: SeriesInfo?

    /**
     * This has the same interface type, so one document can refer to another. Nothing here
     * limits how long that chain gets.
     */
    val canonicalDocument: DocumentInfo2?
    val globalReadingSpeedWPM: Float
    val wordCount: Int
    val restrictionOrThrottling: AccessLimit
    val restrictionType: SubscriptionStatus2
    val rating: RatingSummary
    val pageCount: Int
    val runtimeMillis: Long
    val releaseDateMillis: Long
    val interests: List<*>?
    val crosslinkFrom: Brand?
    val isSaved: Flow<Boolean>
    val readingTimeMinutes: Int
    val catalogTier: PlanTier?
    val isUnlocked: Boolean
    val contentPreviewType: SampleType
}
