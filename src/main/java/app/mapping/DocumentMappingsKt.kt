@file:JvmName("DocumentMappingsKt")

package app.mapping

import app.contributions.mapping.findNarratorNameFromArray
import app.contributions.mapping.toUserModel
import app.model.AccessLimit
import app.model.AccessResult
import app.model.Brand
import app.model.ContentType
import app.model.DocumentFormat
import app.model.DocumentMembershipType
import app.model.DocumentPart
import app.model.DocumentRestriction
import app.model.FollowableDocument
import app.model.Interest2
import app.model.LabeledItem
import app.model.PlanMoveState
import app.model.PlanTier
import app.model.RatingSummary
import app.model.RecommendedDocument
import app.model.SampleType
import app.model.SeriesInfo
import app.model.SubscriptionStatus2
import app.subscription.calculateRate
import com.solvirel.api.models.AccessInfo
import com.solvirel.api.models.AccessStatus
import com.solvirel.api.models.Document
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

fun Document.toAccessState(): SubscriptionStatus2 = resolveAccessState(this)

fun Document.publisherNameOf(): String? = resolvePublisherName(this)

fun Document.toMembershipState(): DocumentPart = resolveMembership(this)

fun Document.toRatingSummary(): RatingSummary = resolveRating(this)

fun Document.toSeriesInfo(): SeriesInfo = buildSeriesInfo(this)

/**
 * Without an audiobook the result is PREVIEW. With one, it is PREVIEW when previews are allowed
 * and SAMPLE otherwise. The return inside let leaves the function directly, so the elvis branch
 * runs only when audiobook is null.
 */
fun Document.toAudioPreviewType(): SampleType = audiobook?.let { audiobook ->
    return if (audiobook.isAllowPreview) {
        SampleType.PREVIEW
    } else {
        SampleType.SAMPLE
    }
}?: SampleType.PREVIEW

/**
 * Checks run in a fixed order and the first match wins. Missing restrictions give Pending, access
 * level 0 gives an Unavailable error with the level's message, and a positive expiration gives
 * Expiring. After that, an excerpt gives Available, throttling gives Throttled, and a move to plus
 * with a known date gives MoveToPlus. For example, a throttled excerpt yields Available, and an
 * expiring document at level 0 yields the error.
 */
private fun resolveAccessState(document: Document): SubscriptionStatus2 {
    val restrictions = document.restrictions ?: return SubscriptionStatus2.Pending

    restrictions.accessLevel?.takeIf { it.level == 0 }?.let { level ->
        return SubscriptionStatus2.ErrorStatus(
            code = AccessResult.AccessCode.Unavailable,
            message   = level.message
        )
    }

    if (restrictions.userExpirationDate > 0L)
        return SubscriptionStatus2.Expiring(restrictions.userExpirationDate)

    if (restrictions.isExcerpt)
        return SubscriptionStatus2.Available

    if (document.isThrottled)
        // The throttled state always carries 0L here, and no timing is taken from the document.
        return SubscriptionStatus2.Throttled(0L)

    // A MOVING_TO_PLUS transition without a date, or any other transition type, falls through to
    // Pending.
    return if (restrictions.catalogTierTransitionType == AccessInfo.CatalogTierTransitionType.MOVING_TO_PLUS && restrictions.catalogTierTransitionDateSeconds != null) {
        SubscriptionStatus2.PlanMoveStatus.MoveToPlus(restrictions.catalogTierTransitionDateSeconds)
    } else {
        SubscriptionStatus2.Pending
    }
}

/**
 * Only documents whose type string is exactly "document" report a publisher name. Every other type
 * yields null even when a publisher is present.
 */
private fun resolvePublisherName(document: Document): String? = when {
    document.documentType == "document" ->
        document.publisher?.nameOrUsername

    else -> null
}

// When the current brand is not among the supported ones, picks the brand of the first supported entry.
fun Document.findMatchingBrand(currentBrand: Brand?): Brand? {
    // A null current brand, or one already listed in supportedBrands, yields null, which means no
    // crosslink. Otherwise, with current code A and supportedBrands [B, C], the result is the
    // Brand whose code is B. A null or empty list, or a first code that matches no Brand, also
    // yields null.
    if (currentBrand == null) return null
    if (supportedBrands?.contains(currentBrand.code) == true) return null
    return Brand.values().firstOrNull { it.code == supportedBrands?.getOrNull(0) }
}

/**
 * "chapter" maps to a ChapterPart holding the whole document's serverId, or to WholeDocument when
 * no whole document is attached. "whole" maps to WholeWithChildDocs with a child count of 0. Any
 * other value, including null, maps to WholeDocument.
 */
private fun resolveMembership(document: Document): DocumentPart = when {
    document.enclosingMembership == "chapter" -> document.wholeDocument
        ?.let { DocumentPart.ChapterPart(it.serverId) }
        ?: DocumentPart.WholeDocument

    document.enclosingMembership == "whole" ->
        DocumentPart.WholeWithChildDocs(0)

    else ->
        DocumentPart.WholeDocument
}

fun com.solvirel.api.models.Interest2.toInterest() = Interest2(
    interestId = this.id, title = this.title, shortTitle = shortTitle, group = isGroup, analyticsId = analyticsId
)

/**
 * Each collect call collects isFollowing into a new DocumentFlowCollector. The result is therefore
 * cold: it emits one FollowableDocument per follow-state value and ends when isFollowing ends.
 * isSavedFlow is not collected here but stored in every emitted model.
 */
fun Document.toDocumentFlow(
    isFollowing: Flow<Boolean>,
    currentBrandIdentity: Brand,
    readingSpeed: Float,
    isSavedFlow: Flow<Boolean>,
): Flow<FollowableDocument> = object : Flow<FollowableDocument> {
    override suspend fun collect(collector: FlowCollector<FollowableDocument>) {
        isFollowing.collect(
            DocumentFlowCollector(
                downstream           = collector,
                document             = this@toDocumentFlow,
                currentBrandIdentity = currentBrandIdentity,
                rateMultiplier       = readingSpeed,
                isSavedFlow          = isSavedFlow,
            )
        )
    }
}

/**
 * A missing rating becomes an all-zero summary rather than null, so callers always get a
 * RatingSummary.
 */
private fun resolveRating(document: Document): RatingSummary {
    val rating = document.rating
    return rating?.let {
        RatingSummary(
            rating.averageRating,
            rating.currentUserRating,
            rating.ratingsCount,
            rating.upCount,
            rating.downCount
        )
    } ?: RatingSummary(
        0f,
        0,
        0,
        0,
        0)
}

/**
 * Builds the same derived fields as DocumentFlowCollector, but as a single snapshot without follow
 * state. Progress is left null and a missing interest list becomes an empty list. The canonical
 * document is mapped recursively with flowOf(false), so every nested model reports as not saved.
 */
fun Document.toDocumentModel(
    currentBrandIdentity: Brand,
    readingSpeed: Float,
    isSavedFlow: Flow<Boolean>
): LabeledItem =
    RecommendedDocument(
    id = serverId,
    title = title ?: "",
    secondarySubtitle = secondarySubtitle,
    author = firstAuthorOrPublisherName,
    narrator = contributions?.findNarratorNameFromArray(),
    thumbnailBadgeBitmask = badges,
    documentType = documentType.toDocumentType(),
    readerType = DocumentFormat.fromKey(readerType),
    enclosingMembership = toMembershipState(),
    canonicalDocument = canonicalDocument?.toDocumentModel(currentBrandIdentity, readingSpeed,flowOf(false)),
    description = description,
    shortDescription = shortDescription,
    fullDescription = fullDescription,
    publisher = publisher?.toUserModel(),
    progress = null,
    uploader = publisherNameOf(),
    seriesMembership = DocumentMembershipType.fromValue(seriesMembership),
    seriesInfo = buildSeriesInfo(this),
    globalReadingSpeedWPM = globalReadingSpeedWPM,
    wordCount = wordCount,
    restrictionOrThrottling = restrictions?.let {
        // When restrictions are present, this field does not record the throttling flag, though
        // toAccessState below still reads both.
        AccessLimit.RestrictionInfo(it.toAccessDetails())
    } ?: AccessLimit.ThrottlingInfo(isThrottled),
    restrictionType = toAccessState(),
    rating = toRatingSummary(),
    pageCount = fullDocPageCount,
    runtimeMillis = audioRuntimeMs.toLong(),
    releaseDateMillis = releasedAtDateMidnightUtcMillis ?: 0L,
    analyticsId = analyticsId,
    interests = interests?.map { it.toInterest() } ?: emptyList<Interest2>(),
    crosslinkFrom = findMatchingBrand(currentBrandIdentity),
    isSaved = isSavedFlow,
    readingTimeMinutes = calculateRate(readingSpeed, globalReadingSpeedWPM, wordCount),
    catalogTier = PlanTier.fromValue(catalogTier),
    isUnlocked = isUnlocked,
    contentPreviewType = toAudioPreviewType()
)

/**
 * seriesCollectionIndex is always 0 here. The series title and document count are null when the
 * document has no series collection.
 */
private fun buildSeriesInfo(document: Document): SeriesInfo = SeriesInfo(
    documentId = document.serverId,
    seriesTitle = document.seriesCollection?.title,
    seriesMembership = DocumentMembershipType.fromValue(document.seriesMembership),
    positionInSeries = document.positionInSeries,
    nextDocumentInSeriesId = document.nextDocumentInSeries?.serverId,
    seriesDocumentType = document.documentType.toDocumentType(),
    seriesCollectionIndex = 0,
    documentCount = document.seriesCollection?.documentCount
)

/**
 * A null code, or one that matches no AccessCode entry, becomes NotProvided instead of failing.
 */
fun Int?.toAccessErrorCode() = AccessResult.AccessCode.entries.firstOrNull { it.code == this } ?: AccessResult.AccessCode.NotProvided

/**
 * Levels map as follows: -1 is unknown access, 0 is no access with code and message, 1 is preview
 * with code, and 2 is full access. Any other level throws IllegalArgumentException, which also
 * propagates out of toAccessDetails.
 */
fun AccessStatus.toAccessLevel(): AccessResult = when (level) {
    -1 -> AccessResult.UnknownAccess
    0 -> AccessResult.NoAccess(
        code = code.toAccessErrorCode(),
        message = message,
    )

    1 -> AccessResult.PreviewAccess(code.toAccessErrorCode())

    2 -> AccessResult.FullAccess
    else -> throw IllegalArgumentException("Not a valid access level")
}

fun AccessInfo.toAccessDetails(): DocumentRestriction = DocumentRestriction(
    accessLevel = accessLevel.toAccessLevel(),
    userExpirationDate = userExpirationDate,
    drmOfflineSeconds = drmOfflineSeconds,
    catalogTierTransition = toCatalogTierTransition(),
    isExcerpt = isExcerpt,
    isPmp = isPmp)

/**
 * Matching is exact against ContentType values, and an unknown string throws
 * NoSuchElementException. Both document mappers and buildSeriesInfo call this, so one unrecognized
 * type fails the whole mapping.
 */
fun String.toDocumentType(): ContentType = ContentType.entries.firstOrNull { it.value == this } ?: throw NoSuchElementException("No document type found for string $this")

/**
 * Pending catalog tier transition, or null when no transition date or type is set.
 */
fun AccessInfo.toCatalogTierTransition(): PlanMoveState? {
    // The seconds value is widened to Long. A MOVING_TO_STANDARD type also yields null, so only a
    // move to plus with a date produces a state.
    val date = catalogTierTransitionDateSeconds?.toLong() ?: return null
    return when (catalogTierTransitionType ?: return null) {
        AccessInfo.CatalogTierTransitionType.MOVING_TO_PLUS -> PlanMoveState.MovingToPlus(date)
        AccessInfo.CatalogTierTransitionType.MOVING_TO_STANDARD -> null
    }
}
