/*
 * Holds the full metadata of one catalog document and exposes almost every field through the
 * DocumentInfo2 and Identifiable interfaces, keeping only publisherId private. Equality, hashing
 * and printing are hand-written over all thirty-four constructor properties, the private one
 * included. Two instances therefore match only when every field matches.
 */
package app.model

import kotlinx.coroutines.flow.Flow

class CoreMetadataDocument(
    override val id: Int,
    override val title: String,
    override val secondarySubtitle: String?,
    override val author: String,
    override val narrator: String?,
    override val description: String?,
    override val shortDescription: String?,
    override val fullDescription: String?,
    private val publisherId: Int?,
    override val publisher: ContributorUser?,
    override val thumbnailBadgeBitmask: Long,
    override val seriesMembership: DocumentMembershipType,
    override val canonicalDocument: DocumentInfo2?,
    override val seriesInfo: SeriesInfo,
    override val documentType: ContentType,
    override val readerType: DocumentFormat,
    override val enclosingMembership: DocumentPart,
    override val globalReadingSpeedWPM: Float,
    override val releaseDateMillis: Long,
    override val rating: RatingSummary,
    override val progress: TrackedReadingProgress?,
    override val uploader: String?,
    override val wordCount: Int,
    override val restrictionOrThrottling: AccessLimit,
    override val pageCount: Int,
    override val runtimeMillis: Long,
    override val interests: List<Interest2>,
    override val crosslinkFrom: Brand?,
    override val isSaved: Flow<Boolean>,
    override val readingTimeMinutes: Int,
    override val restrictionType: SubscriptionStatus2,
    override val catalogTier: PlanTier?,
    override val isUnlocked: Boolean,
    override val contentPreviewType: SampleType
) : DocumentInfo2, Identifiable {
    // Checks fields in constructor order and returns false at the first mismatch; the identity
    // check up front makes comparing an instance with itself immediate.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoreMetadataDocument) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (secondarySubtitle != other.secondarySubtitle) return false
        if (author != other.author) return false
        if (narrator != other.narrator) return false
        if (description != other.description) return false
        if (shortDescription != other.shortDescription) return false
        if (fullDescription != other.fullDescription) return false
        if (publisherId != other.publisherId) return false
        if (publisher != other.publisher) return false
        if (thumbnailBadgeBitmask != other.thumbnailBadgeBitmask) return false
        // seriesMembership, documentType, readerType, crosslinkFrom, catalogTier and
        // contentPreviewType are compared by identity (!==) rather than equals, so separate but
        // equal instances of those types make the documents unequal.
        if (seriesMembership !== other.seriesMembership) return false
        if (canonicalDocument != other.canonicalDocument) return false
        if (seriesInfo != other.seriesInfo) return false
        if (documentType !== other.documentType) return false
        if (readerType !== other.readerType) return false
        if (enclosingMembership != other.enclosingMembership) return false
        // compareTo is used instead of ==, so a NaN speed counts as equal to another NaN and 0.0
        // differs from -0.0, which keeps equals in step with Float.hashCode.
        if (globalReadingSpeedWPM.compareTo(other.globalReadingSpeedWPM) != 0) return false
        if (releaseDateMillis != other.releaseDateMillis) return false
        if (rating != other.rating) return false
        if (progress != other.progress) return false
        if (uploader != other.uploader) return false
        if (wordCount != other.wordCount) return false
        if (restrictionOrThrottling != other.restrictionOrThrottling) return false
        if (pageCount != other.pageCount) return false
        if (runtimeMillis != other.runtimeMillis) return false
        if (interests != other.interests) return false
        if (crosslinkFrom !== other.crosslinkFrom) return false
        if (isSaved != other.isSaved) return false
        if (readingTimeMinutes != other.readingTimeMinutes) return false
        if (restrictionType != other.restrictionType) return false
        if (catalogTier !== other.catalogTier) return false
        if (isUnlocked != other.isUnlocked) return false
        if (contentPreviewType !== other.contentPreviewType) return false

        return true
    }

    // Folds every field into one Int in the same order as equals, multiplying by 31 and adding at
    // each step, with overflow simply wrapping. For example, if id is 2 and the title hashes to 5,
    // the first two steps give 31 * 2 + 5 = 67.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (secondarySubtitle?.hashCode() ?: 0)
        result = 31 * result + author.hashCode()
        result = 31 * result + (narrator?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // Nullable fields written without ?: 0, such as shortDescription, uploader, crosslinkFrom
        // and catalogTier, use the standard Any?.hashCode() extension, which also yields 0 for
        // null.
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + (fullDescription?.hashCode() ?: 0)
        result = 31 * result + (publisherId?.hashCode() ?: 0)
        result = 31 * result + (publisher?.hashCode() ?: 0)
        result = 31 * result + thumbnailBadgeBitmask.hashCode()
        result = 31 * result + seriesMembership.hashCode()
        result = 31 * result + (canonicalDocument?.hashCode() ?: 0)
        result = 31 * result + seriesInfo.hashCode()
        result = 31 * result + documentType.hashCode()
        result = 31 * result + readerType.hashCode()
        result = 31 * result + enclosingMembership.hashCode()
        result = 31 * result + globalReadingSpeedWPM.hashCode()
        result = 31 * result + releaseDateMillis.hashCode()
        result = 31 * result + rating.hashCode()
        result = 31 * result + (progress?.hashCode() ?: 0)
        result = 31 * result + uploader.hashCode()
        result = 31 * result + wordCount.hashCode()
        result = 31 * result + restrictionOrThrottling.hashCode()
        result = 31 * result + pageCount.hashCode()
        result = 31 * result + runtimeMillis.hashCode()
        result = 31 * result + interests.hashCode()
        result = 31 * result + crosslinkFrom.hashCode()
        result = 31 * result + isSaved.hashCode()
        result = 31 * result + readingTimeMinutes.hashCode()
        result = 31 * result + restrictionType.hashCode()
        result = 31 * result + catalogTier.hashCode()
        result = 31 * result + isUnlocked.hashCode()
        result = 31 * result + contentPreviewType.hashCode()
        return result
    }

    // Prints every field, including the private publisherId; isSaved appears as the Flow object's
    // own string, not as a Boolean.
    override fun toString(): String {
        return "CoreMetadataDocument(id=$id, title=$title, secondarySubtitle=$secondarySubtitle, author=$author, narrator=$narrator, description=$description, shortDescription=$shortDescription, fullDescription=$fullDescription, publisherId=$publisherId, publisher=$publisher, thumbnailBadgeBitmask=$thumbnailBadgeBitmask, seriesMembership=$seriesMembership, canonicalDocument=$canonicalDocument, seriesInfo=$seriesInfo, documentType=$documentType, readerType=$readerType, enclosingMembership=$enclosingMembership, globalReadingSpeedWPM=$globalReadingSpeedWPM, releaseDateMillis=$releaseDateMillis, rating=$rating, progress=$progress, uploader=$uploader, wordCount=$wordCount, restrictionOrThrottling=$restrictionOrThrottling, pageCount=$pageCount, runtimeMillis=$runtimeMillis, interests=$interests, crosslinkFrom=$crosslinkFrom, isSaved=$isSaved, readingTimeMinutes=$readingTimeMinutes, restrictionType=$restrictionType, catalogTier=$catalogTier, isUnlocked=$isUnlocked, contentPreviewType=$contentPreviewType)"
    }
}
