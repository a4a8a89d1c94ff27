/*
 * Converts the library's Document model, and the store's loaded payloads, into the app's detail,
 * reader, full-metadata, currently-consuming, unlock and upsell models. Most builders read the
 * same getters, so fields such as runtime or release time are computed the same way across them.
 * Three private helpers at the end supply the preview type, the reading-time value and the
 * subscription status. The library-membership Flow and the brand, credit and DRM arguments are
 * passed unchanged into every nested canonical-document and edition conversion, so each level sees
 * the same context.
 */
package app.mapping

import app.model.EpubReaderChapter
import app.contributions.mapping.findNarratorName
import app.contributions.mapping.toEditorialBlurbModel
import document.model.Document2 as Document
import app.model.AccountInfoEntity
import app.model.Brand
import app.model.ContributorUser
import app.model.CoreMetadataDocument
import app.model.CurrentlyConsumingDocument
import app.model.DocumentMembershipType
import app.model.DocumentUnlockContent
import app.model.DocumentUpsellContent
import app.model.GarteVoContent
import app.model.EpubFullDocument
import app.model.FullMetadataDocument
import app.model.PlanTier
import app.model.SampleType
import app.model.ShareType
import app.model.SubscriptionPlan
import app.model.SubscriptionStatus2
import kotlinx.coroutines.flow.Flow
import app.subscription.calculateRate
import app.subscription.resolveAvailability
import app.library.sync.DocumentStore

/**
 * Builds the detail model by copying getters one to one, and isSaved is the caller's Flow itself,
 * not a snapshot. runtimeMillis takes the preview runtime first, then the audio stream's
 * runtimeInMs, and otherwise 0L. releaseDateMillis is getTotalReadingTime() times 1000, so 90
 * becomes 90000. canonicalDocument recurses into this same function with identical arguments and
 * stops at a document with no canonical document. A null title or author throws
 * NullPointerException, and so does any null entry in getReviews().
 */
fun Document.toDocumentDetail(
    isDocumentInLibraryFlow: Flow<Boolean>,
    currentBrandIdentity: Brand,
    currentBrandRate: Float,
    credits: AccountInfoEntity?,
    enableCredits: Boolean,
    widevineSupported: Boolean
): CoreMetadataDocument = CoreMetadataDocument(
    id = getDocId(),
    title = getTitle()!!,
    secondarySubtitle = getPermalink(),
    author = getAuthorName()!!,
    narrator = getContributions()?.findNarratorName(),
    description = getDescription(),
    shortDescription = getStatusLabel(),
    fullDescription = getShareUrl(),
    publisherId = getUploaderId(),
    publisher = getUploader()?.let { uploader -> uploader.toUserProfile() },
    thumbnailBadgeBitmask = getLastSyncTimeValue(),
    seriesMembership = DocumentMembershipType.fromValue(getCategory()),
    canonicalDocument = getCanonicalDocument()?.toDocumentDetail(
        isDocumentInLibraryFlow, currentBrandIdentity, currentBrandRate, credits, enableCredits, widevineSupported
    ),
    seriesInfo = toCollectionInfo(),
    documentType = getDocumentType().toDocumentType(),
    readerType = toDocumentKind(),
    enclosingMembership = toReadingScope(),
    globalReadingSpeedWPM = getRating(),
    releaseDateMillis = (getTotalReadingTime() * 1000),
    rating = getAccessPricing().toRatingSummary(),
    progress = getReadingSession()?.toReadingProgress(),
    uploader = getDocumentTitle(),
    wordCount = getRank(),
    restrictionOrThrottling = toContentRestriction(),
    pageCount = pageCountDisp,
    runtimeMillis = previewImage?.getRuntime()?.toLong()
        ?: audioStreamValue?.runtimeInMs?.toLong()
        ?: 0L,
    interests = getReviews()?.map { it!!.toInterest() } ?: emptyList(),
    crosslinkFrom = toBrandIdentity(currentBrandIdentity),
    isSaved = isDocumentInLibraryFlow,
    readingTimeMinutes = calculateLayoutValue(currentBrandRate),
    restrictionType = resolveCreditAccrual(credits, enableCredits, widevineSupported),
    catalogTier = PlanTier.fromValue(getLanguageValue()),
    isUnlocked = isEncrypted,
    contentPreviewType = previewTypeOf()
)

fun Document.toReadableDocument(
    garteVoContent: GarteVoContent?,
    isDocumentInLibraryFlow: Flow<Boolean>,
    currentBrandIdentity: Brand,
    currentBrandRate: Float,
    credits: AccountInfoEntity?,
    enableCredits: Boolean,
    widevineSupported: Boolean
) = GarteVoContent(
    id = getDocId(),
    title = getTitle()!!,
    secondarySubtitle = getPermalink(),
    author = getAuthorName()!!,
    narrator = getContributions()?.findNarratorName(),
    thumbnailBadgeBitmask = getLastSyncTimeValue(),
    documentType = getDocumentType().toDocumentType(),
    readerType = toDocumentKind(),
    enclosingMembership = toReadingScope(),
    description = getDescription(),
    shortDescription = getStatusLabel(),
    fullDescription = getShareUrl(),
    publisher = getUploader()?.toUserProfile(),
    uploader = getDocumentTitle(),
    globalReadingSpeedWPM = getRating(),
    wordCount = getRank(),
    progress = getReadingSession()?.toReadingProgress(),
    restrictionOrThrottling = toContentRestriction(),
    seriesMembership = DocumentMembershipType.fromValue(getCategory()),
    seriesInfo = toCollectionInfo(),
    canonicalDocument = getCanonicalDocument()?.toDocumentDetail(
        isDocumentInLibraryFlow, currentBrandIdentity, currentBrandRate, credits, enableCredits, widevineSupported
    ),
    nextDocumentInSeries = garteVoContent,
    rating = getAccessPricing().toRatingSummary(),
    pageCount = pageCountDisp,
    runtimeMillis = previewImage?.getRuntime()?.toLong()
        ?: audioStreamValue?.runtimeInMs?.toLong()
        ?: 0L,
    releaseDateMillis = (getTotalReadingTime() * 1000),
    interests = getReviews()?.map { it!!.toInterest() } ?: emptyList(),
    crosslinkFrom = toBrandIdentity(currentBrandIdentity),
    isSaved = isDocumentInLibraryFlow,
    readingTimeMinutes = calculateLayoutValue(currentBrandRate),
    catalogTier = PlanTier.fromValue(getLanguageValue()),
    isUnlocked = isEncrypted,
    contentPreviewType = previewTypeOf(),
    restrictionType = resolveCreditAccrual(credits, enableCredits, widevineSupported)
)

/**
 * Builds the reader-side model from caller-supplied chapters with no Flow or credit context, so no
 * subscription status is computed. ShareType.fromType must return a value for the document type,
 * and title and author must be non-null, or it throws. wordCount is widened from getRank() to
 * Long.
 */
fun Document.toChapterDocument(
    chapters: List<EpubReaderChapter>
) = EpubFullDocument(
    documentId = getDocId(),
    title = getTitle()!!,
    secondarySubtitle = getPermalink(),
    author = getAuthorName()!!,
    documentType = getDocumentType().toDocumentType(),
    shortDescription = getStatusLabel(),
    publisherId = getUploaderId(),
    seriesMembership = DocumentMembershipType.fromValue(getCategory()),
    shareType = ShareType.fromType(getDocumentType())!!,
    chapters = chapters,
    seriesInfo = toCollectionInfo(),
    wordCount = getRank().toLong(),
    pageCount = pageCountDisp,
    shouldPromptToSave = isVisible,
    accessToken = toDownloadAuthorization(),
    restrictionOrThrottling = toContentRestriction(),
    catalogTier = PlanTier.fromValue(getLanguageValue())
)

/**
 * The open EPUB as a full document: the payload's chapters become reader chapters of its document,
 * which must be non-null.
 */
fun DocumentStore.DocumentPayload.Epub.toEpubFullDocument(): EpubFullDocument {
    // The payload's document is required, and a null one throws before any chapter is mapped.
    val document = this.document!!
    // Each chapter is converted against the same document, then the whole list goes to
    // toChapterDocument.
    return document.toChapterDocument(chapters.map { chapter -> chapter.toDocumentStats(document) })
}

/**
 * Gives the richest mapping, adding file sizes, offline state, contributions, sample URL,
 * editorial blurb and related editions to the shared fields. currentIndex is only copied to
 * replacedDocumentId. language falls back when getSummary() is null, so that field is never null.
 */
fun Document.toFullDocument(
    currentIndex: Int? = null,
    isDocumentInLibraryFlow: Flow<Boolean>,
    currentBrandIdentity: Brand,
    currentBrandRate: Float,
    credits: AccountInfoEntity?,
    enableCredits: Boolean,
    widevineSupported: Boolean
): FullMetadataDocument = FullMetadataDocument(
    id = getDocId(),
    title = getTitle()!!,
    author = getAuthorName()!!,
    narrator = getContributions()?.findNarratorName(),
    documentType = getDocumentType().toDocumentType(),
    readerType = toDocumentKind(),
    enclosingMembership = toReadingScope(),
    description = getDescription(),
    shortDescription = getStatusLabel(),
    publisherId = getUploaderId(),
    publisher = getUploader()?.toUserProfile(),
    downloadFileSize = getReadingPosition(),
    diskFileSize = getLastModifiedTime(),
    offlineState = toOfflineStatus(),
    thumbnailBadgeBitmask = getLastSyncTimeValue(),
    uploader = getDocumentTitle(),
    seriesMembership = DocumentMembershipType.fromValue(getCategory()),
    isTruncatedOrMissingParts = isDownloaded,
    globalReadingSpeedWPM = getRating(),
    wordCount = getRank(),
    secondarySubtitle = getPermalink(),
    fullDescription = getShareUrl(),

    seriesInfo = toCollectionInfo(),
    releaseDateMillis = (getTotalReadingTime() * 1000),
    mostRecentlyOpenedMillis = getLastReadTimestamp(),
    language = getSummary() ?: "",

    // Map rating
    rating = getAccessPricing().toRatingSummary(),

    // Map contributions
    contributions = getContributions()?.toContributions() ?: emptyList(),

    // Map readingSession
    progress = getReadingSession()?.toReadingProgress(),

    // Map document access
    restrictionOrThrottling = toContentRestriction(),

    // Map restricted credit types (simple strings)
    restrictedCreditTypes = getCategories().toList(),
    pageCount = pageCountDisp,

    // Map canonicalDocument
    canonicalDocument = getCanonicalDocument()?.toDocumentDetail(
        isDocumentInLibraryFlow, currentBrandIdentity, currentBrandRate, credits, enableCredits, widevineSupported
    ),

    readsCount = getReadsCount(),

    // Map primitive (handle null)
    runtimeMillis = previewImage?.getRuntime()?.toLong()
        ?: audioStreamValue?.runtimeInMs?.toLong()
        ?: 0L,

    // Map relatedDocuments (recursive)
    editions = getRelatedDocuments()?.map {
        // Each related document is mapped recursively with currentIndex null, so only the
        // top-level result carries replacedDocumentId. A null element in the list throws
        // NullPointerException.
        it!!.toFullDocument(null, isDocumentInLibraryFlow, currentBrandIdentity, currentBrandRate, credits, enableCredits, widevineSupported)
    } ?: emptyList(),

    // Extract sampleUrl
    sampleUrl = previewImage?.getSampleUrl(),

    // Map details
    editorialBlurb = getDetails()?.toEditorialBlurbModel(),

    interests = getReviews()?.map { it!!.toInterest() } ?: emptyList(),
    crosslinkFrom = toBrandIdentity(currentBrandIdentity),
    isSaved = isDocumentInLibraryFlow,
    readingTimeMinutes = calculateLayoutValue(currentBrandRate),
    restrictionType = resolveCreditAccrual(credits, enableCredits, widevineSupported),
    catalogTier = PlanTier.fromValue(getLanguageValue()),
    isUnlocked = isEncrypted,
    contentPreviewType = previewTypeOf(),
    replacedDocumentId = currentIndex
)

/**
 * Converts an opened payload into the currently-consuming model. The chapter list is derived from
 * the payload's kind, and every other field comes from its document. publisher is the caller-given
 * contributorUser, not the document's uploader.
 */
fun DocumentStore.DocumentPayload.toDocumentFromContent(
    contributorUser: ContributorUser?,
    isDocumentInLibraryFlow: Flow<Boolean>,
    currentBrandIdentity: Brand,
    currentBrandRate: Float,
    credits: AccountInfoEntity?,
    enableCredits: Boolean,
    widevineSupported: Boolean
): CurrentlyConsumingDocument {
    // Every payload kind needs its document, and a null one throws NullPointerException here.
    val document = this.document!!
    // The when has no else branch, so DocumentPayload must be sealed, and a new subtype will not
    // compile until it is handled here. Epub and PDF chapters get their zero-based position. Audio
    // chapters are converted with the last preview chapter index, or 0 when there is no preview or
    // index. Articles have no chapters.
    val toc = when (this) {
        is DocumentStore.DocumentPayload.Epub -> chapters.mapIndexed { index, chapter ->
            chapter.toDocumentReference(index, document)
        }

        is DocumentStore.DocumentPayload.Audio -> chapters
            .toAudioChapters(document.previewImage?.getLastPreviewChapterIndex() ?: 0)


        is DocumentStore.DocumentPayload.Article -> emptyList()
        is DocumentStore.DocumentPayload.Pdf -> chapters.mapIndexed { index, chapter ->
            chapter.toDocumentReference(index, document)
        }
    }


    return CurrentlyConsumingDocument(
        id = document.getDocId(),
        title = document.getTitle()!!,
        secondarySubtitle = document.getPermalink(),
        author = document.getAuthorName()!!,
        narrator = document.getContributions()?.findNarratorName(),
        thumbnailBadgeBitmask = document.getLastSyncTimeValue(),
        documentType = document.getDocumentType().toDocumentType(),
        readerType = document.toDocumentKind(),
        enclosingMembership = document.toReadingScope(),
        canonicalDocument = document.getCanonicalDocument()?.toDocumentDetail(
            isDocumentInLibraryFlow, currentBrandIdentity, currentBrandRate, credits, enableCredits, widevineSupported
        ),
        description = document.getDescription(),
        shortDescription = document.getStatusLabel(),
        fullDescription = document.getShareUrl(),
        publisher = contributorUser,
        chapters = toc,
        uploader = document.getDocumentTitle(),
        seriesMembership = DocumentMembershipType.fromValue(document.getCategory()),
        seriesInfo = document.toCollectionInfo(),
        globalReadingSpeedWPM = document.getRating(),
        wordCount = document.getRank(),
        rating = document.getAccessPricing().toRatingSummary(),
        progress = document.getReadingSession()?.toReadingProgress(),
        restrictionOrThrottling = document.toContentRestriction(),
        pageCount = document.pageCountDisp,
        runtimeMillis = document.previewImage?.getRuntime()?.toLong()
            ?: document.audioStreamValue?.runtimeInMs?.toLong()
            ?: 0L,
        releaseDateMillis = (document.getTotalReadingTime() * 1000),
        interests = document.getReviews()?.map { it!!.toInterest() } ?: emptyList(),
        crosslinkFrom = document.toBrandIdentity(currentBrandIdentity),
        isSaved = isDocumentInLibraryFlow,
        hasBeenRedeemed = document.isFavorite,
        readingTimeMinutes = document.calculateLayoutValue(currentBrandRate),
        catalogTier = PlanTier.fromValue(document.getLanguageValue()),
        isUnlocked = document.isEncrypted,
        contentPreviewType = document.previewTypeOf(),
        restrictionType = document.resolveCreditAccrual(credits, enableCredits, widevineSupported)
    )
}

/**
 * Builds a minimal unlock model in which the caller's progress value, possibly null, is stored as
 * unlockBalance.
 */
fun Document.toSummary(
    progress: Int?
) = DocumentUnlockContent(
    id = getDocId(),
    catalogTier = PlanTier.fromValue(getLanguageValue()),
    isUnlocked = isEncrypted,
    unlockBalance = progress,
    isTruncated = isDownloaded,
    readerType = toDocumentKind()
)

/**
 * Builds an upsell model holding only id, type, access details and catalog tier, and it needs no
 * caller context.
 */
fun Document.toDocumentStub() = DocumentUpsellContent(
    id = getDocId(),
    documentType = getDocumentType().toDocumentType(),
    restriction = access.toAccessDetails(),
    catalogTier = PlanTier.fromValue(getLanguageValue())
)

// Documents without preview data default to PREVIEW.
private fun Document.previewTypeOf(): SampleType =
    this.previewImage?.let { preview ->
        when {
            // isAllowPreview true gives PREVIEW, and false gives SAMPLE.
            preview.isAllowPreview -> SampleType.PREVIEW
            else -> SampleType.SAMPLE
        }
    } ?: SampleType.PREVIEW

/**
 * Passes the brand rate with the document's getRating() and getRank() to calculateRate, and
 * callers store the result as readingTimeMinutes.
 */
private fun Document.calculateLayoutValue(currentBrandRate: Float) =
    calculateRate(currentBrandRate, this.getRating(), this.getRank())

// Uses the restriction's availability when present; otherwise non-legacy plans are throttled until the next credit accrual.
private fun Document.resolveCreditAccrual(credits: AccountInfoEntity?, enableCredits: Boolean, widevineSupported: Boolean): SubscriptionStatus2 = run {
    // Null when access is null. Otherwise the access details are resolved with credits as the
    // user, isAudiobook as eligibility, isPreviewable as the non-aggregate flag, enableCredits as
    // access and widevineSupported as subscribing.
    val rules = this@resolveCreditAccrual.access
        ?.let { access -> access.toAccessDetails() }
        ?.resolveAvailability(
            user = credits,
            isUserEligible = this@resolveCreditAccrual.isAudiobook,
            isNonAggTitle = this@resolveCreditAccrual.isPreviewable,
            hasAccess = enableCredits,
            isSubscribing = widevineSupported
        )

    // The branches are checked in order, so a non-null resolved status always wins over the
    // audio-stream rule.
    when {
        rules != null -> rules
        // A null credits object, membership or plan makes planType null, which is not LEGACY. Such
        // users with the audio stream flag therefore also reach the throttled branch.
        this.hasAudioStreamFlag() && credits?.membershipInfo?.currentPlan?.planType != SubscriptionPlan.LEGACY -> {
            // The accrual date becomes the Long held by Throttled. If credits or its date is null,
            // this throws IllegalStateException instead of returning a status, so every builder
            // above that maps restrictionType can fail here.
            SubscriptionStatus2.Throttled(credits?.creditNextAccrualDate?.toLong()
                ?: throw IllegalStateException("No credit accrual date for logged in user"))
        }
        else -> SubscriptionStatus2.Pending
    }
}
