package app.mapping

import app.reader3.ChapterPosition
import contributions.findNarratorName
import contributions.toEditorialBlurbModel
import documents.Document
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
import model.SubscriptionStatus
import pp.i_2
import subscription.calculateRate
import subscription.resolveAvailability
import app.library.sync.DocumentStore

/**
 * Builds the core detail model. A null title or author name throws here, and the canonical
 * document is mapped recursively with the same arguments. Reading time is multiplied by 1000 (90
 * becomes 90000 ms). Song length prefers the preview runtime, then the audio stream runtime, then
 * 0. Null reviews give an empty list, but a null entry inside the list throws.
 */
fun Document.toDocumentDetail(
    isDocumentInLibraryFlow: i_2<Boolean>,
    currentBrandIdentity: Brand,
    currentBrandRate: Float,
    credits: AccountInfoEntity?,
    enableCredits: Boolean,
    widevineSupported: Boolean
) = CoreMetadataDocument(
    docId = getDocId(),
    title = getTitle()!!,
    permalink = getPermalink(),
    authorName = getAuthorName()!!,
    contributorUserName = getContributions()?.let { findNarratorName(it) },
    description = getDescription(),
    statusLabel = getStatusLabel(),
    shareUrl = getShareUrl(),
    uploaderId = getUploaderId(),
    uploader = getUploader()?.let { uploader -> uploader.toUserProfile() },
    lastSyncTime = getLastSyncTime(),
    membershipType = DocumentMembershipType.fromValue(getSeriesMembership()),
    canonicalDocument = getCanonicalDocument()?.toDocumentDetail(
        isDocumentInLibraryFlow, currentBrandIdentity, currentBrandRate, credits, enableCredits, widevineSupported
    ),
    collectionInfo = toCollectionInfo(),
    documentType = getDocumentType().toDocumentType(),
    documentKind = toDocumentKind(),
    readingScope = toReadingScope(),
    averageUserRating = getAverageRating(),
    totalReadingTimeMs = (getTotalReadingTime() * 1000),
    ratingSummary = getRating().toRatingSummary(),
    readingProgress = getReadingSession()?.let(::toReadingProgress),
    documentTitle = getDocumentTitle(),
    userRating = getRank(),
    access = toContentRestriction(),
    pageCountDisp = pageCountDisp,
    songLengthMs = previewImageValue?.getRuntime()?.toLong()
        ?: audioStreamValue?.runtimeInMs?.toLong()
        ?: 0L,
    interest = getReviews()?.map { toInterest(it!!) } ?: emptyList(),
    brand = toBrandIdentity(currentBrandIdentity),
    isDocumentInLibrary = isDocumentInLibraryFlow,
    brandRate = calculateLayoutValue(currentBrandRate),
    availability = resolveCreditAccrual(credits, enableCredits, widevineSupported),
    isEncrypted = isEncrypted,
    language = PlanTier.fromValue(getLanguageValue()),
    sampleType = previewTypeOf()
)

fun Document.toReadableDocument(
    garteVoContent: GarteVoContent?,
    isDocumentInLibraryFlow: i_2<Boolean>,
    currentBrandIdentity: Brand,
    currentBrandRate: Float,
    credits: AccountInfoEntity?,
    enableCredits: Boolean,
    widevineSupported: Boolean
) = GarteVoContent(
    documentId = getDocId(),
    title = getTitle()!!,
    permalink = getPermalink(),
    authorName = getAuthorName()!!,
    contributorUserName = findNarratorName(getContributions()),
    lastSyncTimeValue = getLastSyncTime(),
    documentType = getDocumentType().toDocumentType(),
    documentKind = toDocumentKind(),
    readingScope = toReadingScope(),
    description = getDescription(),
    statusLabel = getStatusLabel(),
    shareUrl = getShareUrl(),
    uploader = getUploader()?.toUserProfile(),
    documentTitle = getDocumentTitle(),
    averageUserRating = getAverageRating(),
    userRating = getRank(),
    readingProgress = getReadingSession()?.let(::toReadingProgress),
    access = toContentRestriction(),
    membershipType = DocumentMembershipType.fromValue(getSeriesMembership()),
    collectionInfo = toCollectionInfo(),
    canonicalDocument = getCanonicalDocument()?.toDocumentDetail(
        isDocumentInLibraryFlow, currentBrandIdentity, currentBrandRate, credits, enableCredits, widevineSupported
    ),
    garteVoContent = garteVoContent,
    ratingSummary = getRating().toRatingSummary(),
    pageCount = pageCountDisp,
    hiresThumbnailUrl = garteVoContent?.sizeBytes ?: 0L,
    totalReadingTimeMs = (getTotalReadingTime() * 1000),
    interest = getReviews()?.map { toInterest(it!!) } ?: emptyList(),
    brand = toBrandIdentity(currentBrandIdentity),
    isDocumentInLibrary = isDocumentInLibraryFlow,
    brandRate = calculateLayoutValue(currentBrandRate),
    language = PlanTier.fromValue(getLanguageValue()),
    isEncrypted = isEncrypted,
    sampleType = previewTypeOf(),
    availability = resolveCreditAccrual(credits, enableCredits, widevineSupported)
)

/**
 * Throws when ShareType.fromType returns null for this document type, and also when the title or
 * author name is null. Rank is widened to Long.
 */
fun Document.toChapterDocument(
    chapters: List<ChapterPosition>
) = EpubFullDocument(
    docId = getDocId(),
    title = getTitle()!!,
    permalink = getPermalink(),
    authorName = getAuthorName()!!,
    type = getDocumentType().toDocumentType(),
    statusLabel = getStatusLabel(),
    uploaderId = getUploaderId(),
    membershipType = DocumentMembershipType.fromValue(getSeriesMembership()),
    shareType = ShareType.fromType(getDocumentType())!!,
    chapters = chapters,
    collectionInfo = toCollectionInfo(),
    rank = getRank().toLong(),
    pageCount = pageCountDisp,
    isVisible = isVisible,
    downloadAuthorization = toDownloadAuthorization(),
    access = toContentRestriction(),
    language = PlanTier.fromValue(getLanguageValue())
)

/**
 * A null summary becomes an empty string. Null contributions and null related documents become
 * empty lists. Only the top-level call keeps currentIndex.
 */
fun Document.toFullDocument(
    currentIndex: Int? = null,
    isDocumentInLibraryFlow: i_2<Boolean>,
    currentBrandIdentity: Brand,
    currentBrandRate: Float,
    credits: AccountInfoEntity?,
    enableCredits: Boolean,
    widevineSupported: Boolean
) = FullMetadataDocument(
    docId = getDocId(),
    title = getTitle()!!,
    authorName = getAuthorName()!!,
    contributorUserName = getContributions()?.let { findNarratorName(it) },
    type = getDocumentType().toDocumentType(),
    documentKind = toDocumentKind(),
    readingScope = toReadingScope(),
    description = getDescription(),
    statusLabel = getStatusLabel(),
    uploaderId = getUploaderId(),
    uploader = getUploader()?.toUserProfile(),
    readingPosition = getReadingPosition(),
    localLastUpdateTimestamp = getLastModifiedTime(),
    serverDeleted = toOfflineStatus(),
    lastSyncTimestamp = getLastSyncTime(),
    documentTitle = getDocumentTitle(),
    membershipType = DocumentMembershipType.fromValue(getSeriesMembership()),
    isDownloaded = isDownloaded,
    rating = getAverageRating(),
    userRating = getRank(),
    permalink = getPermalink(),
    shareUrl = getShareUrl(),

    collectionInfo = toCollectionInfo(),
    totalReadingTime = (getTotalReadingTime() * 1000),
    lastReadTimestamp = getLastReadTimestamp(),
    summary = getSummary() ?: "",

    // Map rating
    ratingSummary = getRating().toRatingSummary(),

    // Map contributions
    contributors = getContributions()?.toContributions() ?: emptyList(),

    // Map readingSession
    readingProgress = getReadingSession()?.let(::toReadingProgress),

    // Map document access
    access = toContentRestriction(),

    // Map restricted credit types (simple strings)
    categories = getRestrictedCreditTypes().toList(),
    pageCountDisp = pageCountDisp,

    // Map canonicalDocument
    canonicalDocument = getCanonicalDocument()?.toDocumentDetail(
        isDocumentInLibraryFlow, currentBrandIdentity, currentBrandRate, credits, enableCredits, widevineSupported
    ),

    readCount = getReadsCount(),

    // Map primitive (handle null)
    songLengthMs = previewImageValue?.getRuntime()?.toLong()
        ?: audioStreamValue?.runtimeInMs?.toLong()
        ?: 0L,

    // Map relatedDocuments (recursive)
    relatedDocuments = getRelatedDocuments()?.map {
        // Related documents always get a null currentIndex. Recursion depth follows the data, and
        // a null entry throws.
        it!!.toFullDocument(null, isDocumentInLibraryFlow, currentBrandIdentity, currentBrandRate, credits, enableCredits, widevineSupported)
    } ?: emptyList(),

    // Extract sampleUrl
    sampleUrl = previewImageValue?.getSampleUrl(),

    // Map details
    details = getDetails()?.toEditorialBlurbModel(),

    interest = getReviews()?.map { toInterest(it!!) } ?: emptyList(),
    brand = toBrandIdentity(currentBrandIdentity),
    isDocumentInLibrary = isDocumentInLibraryFlow,
    brandRate = calculateLayoutValue(currentBrandRate),
    availability = resolveCreditAccrual(credits, enableCredits, widevineSupported),
    language = PlanTier.fromValue(getLanguageValue()),
    isEncrypted = isEncrypted,
    sampleType = previewTypeOf(),
    currentIndex = currentIndex
)

/**
 * The payload's document must be non-null. The uploader comes from contributorUser, not from the
 * document.
 */
fun DocumentStore.DocumentPayload.toDocumentFromContent(
    contributorUser: ContributorUser?,
    isDocumentInLibraryFlow: i_2<Boolean>,
    currentBrandIdentity: Brand,
    currentBrandRate: Float,
    credits: AccountInfoEntity?,
    enableCredits: Boolean,
    widevineSupported: Boolean
): CurrentlyConsumingDocument {
    val document = this.document!!
    // This when covers every payload subtype. Epub and Pdf build indexed references, Audio marks
    // chapters against the last preview chapter index (0 without preview data), and Article has no
    // table of contents.
    val toc = when (this) {
        is DocumentStore.DocumentPayload.Epub -> chapters.mapIndexed { index, chapter ->
            toDocumentReference(chapter, index, document)
        }

        is DocumentStore.DocumentPayload.Audio -> chapters
            .toAudioChapters(document.previewImageValue?.getLastPreviewChapterIndex() ?: 0)


        is DocumentStore.DocumentPayload.Article -> emptyList()
        is DocumentStore.DocumentPayload.Pdf -> chapters.mapIndexed { index, chapter ->
            toDocumentReference(chapter, index, document)
        }
    }


    return CurrentlyConsumingDocument(
        docId = document.getDocId(),
        title = document.getTitle()!!,
        permalink = document.getPermalink(),
        authorName = document.getAuthorName()!!,
        contributorUserName = document.getContributions()?.let { findNarratorName(it) },
        lastSyncTimestamp = document.getLastSyncTime(),
        type = document.getDocumentType().toDocumentType(),
        documentKind = document.toDocumentKind(),
        readingScope = document.toReadingScope(),
        canonicalDocument = document.getCanonicalDocument()?.toDocumentDetail(
            isDocumentInLibraryFlow, currentBrandIdentity, currentBrandRate, credits, enableCredits, widevineSupported
        ),
        description = document.getDescription(),
        statusLabel = document.getStatusLabel(),
        shareUrl = document.getShareUrl(),
        uploader = contributorUser,
        toc = toc,
        documentTitle = document.getDocumentTitle(),
        membershipType = DocumentMembershipType.fromValue(document.getSeriesMembership()),
        collectionInfo = document.toCollectionInfo(),
        averageUserRating = document.getAverageRating(),
        userRating = document.getRank(),
        ratingSummary = document.getRating().toRatingSummary(),
        readingProgress = document.getReadingSession()?.let(::toReadingProgress),
        access = document.toContentRestriction(),
        pageCountDisp = document.pageCountDisp,
        songLengthMs = document.previewImageValue?.getRuntime()?.toLong()
            ?: document.audioStreamValue?.runtimeInMs?.toLong()
            ?: 0L,
        totalReadingTimeMs = (document.getTotalReadingTime() * 1000),
        interest = document.getReviews()?.map { toInterest(it!!) } ?: emptyList(),
        brand = document.toBrandIdentity(currentBrandIdentity),
        isDocumentInLibrary = isDocumentInLibraryFlow,
        isFavorite = document.isFavorite,
        brandRate = document.calculateLayoutValue(currentBrandRate),
        language = PlanTier.fromValue(document.getLanguageValue()),
        isEncrypted = document.isEncrypted,
        sampleType = document.previewTypeOf(),
        availability = document.resolveCreditAccrual(credits, enableCredits, widevineSupported)
    )
}

/**
 * rank is filled from the language value and lowResFlag from isEncrypted, as named in
 * DocumentUnlockContent.
 */
fun Document.toSummary(
    progress: Int?
) = DocumentUnlockContent(
    docId = getDocId(),
    rank = PlanTier.fromValue(getLanguageValue()),
    lowResFlag = isEncrypted,
    progress = progress,
    downloadStatus = isDownloaded,
    documentKind = toDocumentKind()
)

/**
 * Access details come from the restriction, and rank comes from the language value.
 */
fun Document.toDocumentStub() = DocumentUpsellContent(
    docId = getDocId(),
    documentType = getDocumentType().toDocumentType(),
    documentAccess = restriction.toAccessDetails(),
    rank = PlanTier.fromValue(getLanguageValue())
)

// Documents without preview data default to PREVIEW.
private fun Document.previewTypeOf(): SampleType =
    this.previewImageValue?.let { preview ->
        when {
            // When preview data exists, isAllowPreview chooses PREVIEW over SAMPLE.
            preview.isAllowPreview -> SampleType.PREVIEW
            else -> SampleType.SAMPLE
        }
    } ?: SampleType.PREVIEW

/**
 * The layout rate combines the brand rate with this document's average rating and rank.
 */
private fun Document.calculateLayoutValue(currentBrandRate: Float) =
    calculateRate(currentBrandRate, this.getAverageRating(), this.getRank())

// Uses the restriction's availability when present; otherwise non-legacy plans are throttled until the next credit accrual.
private fun Document.resolveCreditAccrual(credits: AccountInfoEntity?, enableCredits: Boolean, widevineSupported: Boolean): SubscriptionStatus = run {
    // rules is null only when there is no restriction or resolveAvailability returns null.
    // Audiobook and previewable flags come from the document itself.
    val rules = this@resolveCreditAccrual.restriction
        ?.let { access -> access.toAccessDetails() }
        ?.resolveAvailability(
            user = credits,
            isAudio = this@resolveCreditAccrual.isAudiobook,
            isPreviewable = this@resolveCreditAccrual.isPreviewable,
            enableCredits = enableCredits,
            widevineSupported = widevineSupported
        )

    // The order matters: restriction rules win even for documents with an audio stream flag.
    when {
        rules != null -> rules
        // When credits is null, the plan check compares null with LEGACY and comes out true, so
        // this branch is taken for any audio-stream document without rules.
        this.hasAudioStreamFlag() && credits?.membershipInfo?.currentPlan?.planType != SubscriptionPlan.LEGACY -> {
            // Reaching this point with no accrual date, including when credits is null, throws
            // IllegalStateException instead of returning a status.
            SubscriptionStatus.Throttled(credits?.creditNextAccrualDate?.toLong()
                ?: throw IllegalStateException("No credit accrual date for logged in user"))
        }
        else -> SubscriptionStatus.Pending
    }
}
