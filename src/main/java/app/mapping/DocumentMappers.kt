/*
 * Converts a fetched Document2, along with reader chapter positions, navigation items and legacy
 * contributions, into app model types for the detail, share, download, follow, library, series and
 * audio screens. Shared helpers such as toContentRestriction, toCollectionInfo and toBrandIdentity
 * are reused by several builders, so one document gives the same restriction, series and brand
 * values on every screen. Several mappers use !! or first(), so a missing title, token or path, or
 * a label with no matching enum entry, throws instead of returning null. The mappers hold no
 * state, and each call stands on its own.
 */
package app.mapping

import app.access.toRoomModel
import app.model.AccessLimit
import app.model.AccessResult
import app.model.AudiobookFullDocument
import app.model.Brand
import app.model.BrowsableDocument
import app.model.Chapter
import app.model.Contribution2
import app.model.ContentType
import app.model.DocumentFormat
import app.model.DocumentInfo
import app.model.DocumentMembershipType
import app.model.DocumentPart
import app.model.DocumentRestriction
import app.model.DownloadStatus2 as DownloadStatus
import app.model.EpubAccessToken
import app.model.EpubReaderChapter
import app.model.FollowDocument
import app.model.JumpBackDocument
import app.model.LibraryFilterGroup
import app.model.LibraryItemContent
import app.model.PlanMoveState
import app.model.PlanTier
import app.model.PodcastFullDocument
import app.model.ProductType
import app.model.SeriesInfo
import app.model.ShareType
import app.model.ShareableDocument
import app.reader3.ChapterPosition
import app.reader3.NavigationItem
import com.solvirel.api.models.AccessInfo
import com.solvirel.api.models.AccessStatus
import com.solvirel.api.models.legacy.ContributionLegacy
import document.model.Document2

/**
 * @throws NoSuchElementException when [documentType] has no matching [ContentType].
 */
fun Document2.toDocumentDetails(
    chapters: List<Chapter>,
    lastPreviewChapter: Int,
    hostProvider: String,
) = JumpBackDocument(
    id = docId,
    documentType = documentType.toDocumentType(),
    chapters = chapters,
    restrictionOrThrottling = toContentRestriction(),
    isTruncatedOrMissingParts = isDownloaded,
    canHaveProgress = isNotReadable,
    lastPreviewChapter = lastPreviewChapter,
    hostProvider = hostProvider)

// ─── Reader + Sharing + Document Type ────────────────────────────────────────

/**
 * @return ShareableDocument or null
 * null when [documentType] has no matching [ShareType]
 */
fun Document2?.toDocumentEntry(): ShareableDocument? {
    // A null receiver returns null before any field is read.
    if (this == null) return null
    // Articles credit the uploader and every other type credits the author; the !! throws when the
    // chosen value is null, even if the other field is set.
    val creator = (
        if (isArticle) {
            uploadedBy
        } else {
            authorName
        }
    )!!
    // The elvis return inside the argument list leaves the whole function, so an unmatched share
    // type gives null; the creator has already been resolved by then, so a missing creator throws
    // first.
    return ShareableDocument(
        id = docId,
        title = title,
        author = creator,
        shareType = ShareType.fromType(documentType) ?: return null)
}

// ─── Downloads ────────────────────────────────────────────────────────────────

/**
 * Maps the document's format info into an [EpubAccessToken], or null when there is none.
 */
fun Document2.toDownloadAuthorization(): EpubAccessToken? {
    // Without formatInfo there is nothing to authorize.
    val raw = formatInfo ?: return null

    // An unknown status code falls back to UNEXPECTED_ERROR, but a null accessToken or formatId
    // throws.
    return EpubAccessToken(
        status = EpubAccessToken.AccessStatus.entries.firstOrNull { it.code == raw.status }
            ?: EpubAccessToken.AccessStatus.UNEXPECTED_ERROR,
        accessToken = raw.accessToken!!,
        isTruncatedOrMissingContent = raw.isPartialContent,
        formatId = raw.formatId!!)
}

/**
 * Entries with a null contributionType are skipped, and the kept ones stay in input order.
 */
fun List<ContributionLegacy>.toContributions(): List<Contribution2> = buildList {
    // The label lookup uses first(), so one label with no ContributionType throws
    // NoSuchElementException and aborts the whole list.
    this@toContributions.forEach { contribution ->
        contribution.contributionType?.let { contributionType ->
            add(
                Contribution2(
                    documentId = contribution.documentId,
                    userId = contribution.userId,
                    serverId = contribution.serverId,
                    name = contribution.user?.name,
                    contributionType = Contribution2.ContributionType.entries.first { it.label == contributionType },
                ),
            )
        }
    }
}

/**
 * A crosslink brand is offered only when the document does not already carry the current brand's
 * code; otherwise the result is null.
 */
fun Document2.toBrandIdentity(currentBrandIdentity: Brand): Brand? {
    // The comparison with true treats null genres as a miss, so a document with no genres still
    // goes to the lookup.
    return if (genres?.contains(currentBrandIdentity.code) != true) {
        // Only the first genre is checked; for genres ["x"] the result is the Brand whose code is
        // "x", or null if no Brand has that code.
        Brand.entries.firstOrNull { it.code == genres?.getOrNull(0) }
    } else {
        null
    }
}

/**
 * Exactly one kind of limit is returned: access data takes precedence, and the audio-stream
 * throttling flag is used only when access is null.
 */
fun Document2.toContentRestriction(): AccessLimit {
    return access?.let {
        AccessLimit.RestrictionInfo(it.toAccessDetails())
    } ?: AccessLimit.ThrottlingInfo(hasAudioStreamFlag())
}

// ─── Documents ────────────────────────────────────────────────────────────────

/**
 * @return DocumentPart
 */
fun Document2.toReadingScope(): DocumentPart {
    // Any displayType other than "whole" or "chapter" maps to WholeDocument.
    return when (displayType) {
        "whole" -> DocumentPart.WholeWithChildDocs(numberOfChildDocs = ratingCount)
        "chapter" -> DocumentPart.ChapterPart(parentWholeDocId = previousInSeriesId)
        else -> DocumentPart.WholeDocument
    }
}

// ── Follow source mappers ────────────────────────────────────────────────────

private fun Document2.resolveFollowId(): Int = when (documentType.toDocumentType()) {
    // The three follow resolvers switch on the same content types and must stay in step: issues
    // follow their uploader, episodes their canonical document and series themselves, and any
    // other type gets -1.
    ContentType.PUBLICATION_ISSUE -> uploaderId
    ContentType.PODCAST_EPISODE -> canonicalDocumentId
    ContentType.PODCAST_SERIES -> docId
    else -> -1
}

/**
 * Types without a follow target get an empty title, which matches the -1 id above.
 */
private fun Document2.getFollowTitle(): String = when (documentType.toDocumentType()) {
    ContentType.PUBLICATION_ISSUE -> uploadedBy
    ContentType.PODCAST_EPISODE -> permalink
    ContentType.PODCAST_SERIES -> title
    else -> ""
}

/**
 * Episodes and series share the PODCASTS category, so following either one lands in the same
 * group.
 */
private fun Document2.resolveFollowCategory(): ProductType = when (documentType.toDocumentType()) {
    ContentType.PUBLICATION_ISSUE -> ProductType.MAGAZINES
    ContentType.PODCAST_EPISODE, ContentType.PODCAST_SERIES -> ProductType.PODCASTS
    else -> ProductType.UNKNOWN
}

/**
 * Branch order sets precedence: a non-blank subtype wins outright, then the format flags are
 * checked in this order, so a document flagged both audio and pdf gives "audio".
 */
private fun Document2.resolveFormatName(): String = when {
    !subtype.isNullOrBlank() -> subtype
    isAbookFormat -> "audio"
    isMpubFormat -> "epub"
    isPdfFormat -> "pdf"
    // This calls the private function below, which compares the type string with "article".
    isArticle() -> "article"
    else -> "none"
}

/**
 * @return FollowDocument
 */
fun Document2.toFollowInfo(): FollowDocument = FollowDocument(
    followId = resolveFollowId(),
    title = getFollowTitle(),
    followItemType = resolveFollowCategory())

/**
 * Maps a document into a [LibraryItemContent]
 */
fun Document2.toFollowItem(currentBrandIdentity: Brand): LibraryItemContent? {
    // Podcasts are checked first, so a podcast that also matches the next branch maps to
    // Podcast.
    return when {
        // Podcast is checked first, and it fills both of its ids from docId.
        isPodcast -> LibraryItemContent.Podcast(
            title = title,
            latestUpdate = totalReadingTime,
            crosslinkFrom = toBrandIdentity(currentBrandIdentity),
            description = shareUrl ?: "",
            catalogTier = PlanTier.fromValue(languageValue),
            isUnlocked = isEncrypted,
            docId = docId,
            canonicalDocumentId = docId,
        )

        // The magazine title falls back from the uploader's name to the username to an empty
        // string; all other types give null.
        isArticle || isPublicationIssue -> LibraryItemContent.Magazine(
            docId = docId,
            title = uploader?.name ?: uploader?.username ?: "",
            latestUpdate = totalReadingTime,
            crosslinkFrom = toBrandIdentity(currentBrandIdentity),
            description = uploader?.editorialBlurb?.description ?: "",
            catalogTier = PlanTier.fromValue(languageValue),
            isUnlocked = isEncrypted,
            publisherId = uploaderId,
        )

        else -> null
    }
}

/**
 * Only the "document" type has a title here, taken from uploadedBy.
 */
fun Document2.getDocumentTitle(): String? = if (documentType == "document") uploadedBy else null

private fun Document2.isArticle() = documentType == "article"

/**
 * The nullable result comes straight from DownloadStatus.fromCode applied to accessLevel.
 */
fun Document2.toOfflineStatus(): DownloadStatus? = DownloadStatus.fromCode(accessLevel)

/**
 * Series data of the document; a series volume of 0 maps to null.
 */
fun Document2.toCollectionInfo(): SeriesInfo = SeriesInfo(
    docId,
    collection?.title ?: "",
    DocumentMembershipType.fromValue(category),
    pageProgress,
    nextInSeriesIdValue.takeIf { it != 0 },
    documentType.toDocumentType(),
    sortIndex,
    collection?.documentCount ?: 0,
)

/**
 * The document supplies only the id and type; the !! on title and filepath throws for a chapter
 * position that lacks either one.
 */
fun ChapterPosition.toDocumentStats(doc: Document2): EpubReaderChapter = EpubReaderChapter(
    docId = doc.docId,
    documentType = doc.documentType.toDocumentType(),
    title = title!!,
    anchor = anchor,
    referenceStartPage = referencePageStart,
    referenceEndPage = referencePageEnd,
    startingBlock = blockStart,
    endingBlock = blockEnd,
    startingCharacter = charStart,
    endingCharacter = charEnd,
    startingWord = wordStart,
    endingWord = wordEnd,
    filepath = filepath!!,
    isPreviewChapter = isPreviewChapter,
    hasContent = isContentType)

/**
 * The resolved name is passed to DocumentFormat.fromKey; for example, a blank subtype with only
 * the pdf flag set looks up "pdf".
 */
fun Document2.toDocumentKind(): DocumentFormat = DocumentFormat.fromKey(resolveFormatName())

/**
 * @return DocumentInfo
 */
fun Document2.toAudioDocument(): DocumentInfo = if (isPodcastEpisode) {
    // The stream is read once and used for both the runtime and the stream entity; an episode has
    // no preview threshold and no chapters, and its runtime is 0 when there is no stream.
    val audioStream = audioStreamValue

    // In both branches, ShareType.fromType(documentType)!! throws when the type has no ShareType.
    PodcastFullDocument(
        title = title,
        author = authorName,
        documentType = documentType.toDocumentType(),
        shortDescription = statusLabel,
        publisherId = uploaderId,
        id = docId,
        seriesMembership = DocumentMembershipType.fromValue(category),
        restrictionOrThrottling = toContentRestriction(),
        seriesInfo = toCollectionInfo(),
        hasReachedPreviewThreshold = isAvailable,
        previewThresholdMs = null,
        isAbridged = isDownloaded,
        chaptersCount = 0,
        chapters = emptyList(),
        runtimeMillis = audioStream?.runtimeInMs?.toLong() ?: 0L,
        audioStream =
            audioStream?.let {
                it.toAudioStreamEntity()
            },
        shouldPromptToSave = isVisible,
        shareType = ShareType.fromType(documentType)!!,
        fileSizeBytes = readingPosition)
} else {
    // For audiobooks, the preview threshold, chapter count and runtime come from previewImage, and
    // each is 0 when it is missing.
    AudiobookFullDocument(
        title = title,
        author = authorName,
        documentType = documentType.toDocumentType(),
        shortDescription = statusLabel,
        publisherId = uploaderId,
        id = docId,
        seriesMembership = DocumentMembershipType.fromValue(category),
        restrictionOrThrottling = toContentRestriction(),
        seriesInfo = toCollectionInfo(),
        hasReachedPreviewThreshold = isAvailable,
        previewThresholdMs = previewImage?.previewThresholdMs?.toLong() ?: 0L,
        isAbridged = isDownloaded,
        chaptersCount = previewImage?.chapters?.size ?: 0,
        chapters =
            previewImage?.chapters?.let {
                // Chapters are converted to room models before toAudioChapters, which also
                // receives the last preview chapter index (0 when absent).
                val roomChapters = it.map { chapter -> chapter.toRoomModel() }
                // A null result from toAudioChapters becomes an empty list, while chaptersCount
                // above still counts the raw chapters.
                roomChapters.toAudioChapters(previewImage?.lastPreviewChapterIndex ?: 0) ?: emptyList()
            } ?: emptyList(),
        runtimeMillis = previewImage?.runtime?.toLong() ?: 0L,
        audioStream =
            audioStreamValue?.let {
                it.toAudioStreamEntity()
            },
        shouldPromptToSave = isVisible,
        shareType = ShareType.fromType(documentType)!!,
        fileSizeBytes = readingPosition,
    )
}

/**
 * Maps [NavigationItem] into a Chapter
 *
 * @return Chapter
 */
fun NavigationItem.toDocumentReference(chapterNumber: Int, doc: Document2): Chapter = Chapter.TextChapter(
    chapterRef = doc.docId,
    chapterNumber = chapterNumber,
    title = this.title!!,
    referencePageStart = (this as? ChapterPosition)?.referencePageStart,
    referencePageEnd = (this as? ChapterPosition)?.referencePageEnd,
    isPreviewChapter = (this as? ChapterPosition)?.isPreviewChapter ?: true,
    chapterType = doc.documentType.toDocumentType(),
)

/**
 * Builds a [BrowsableDocument], or null when the document is null.
 */
fun Document2?.toDocumentSummary(): BrowsableDocument? = if (this != null) {
    BrowsableDocument(
        documentId = docId,
        documentType = documentType.toDocumentType(),
        isTruncatedOrMissingParts = isDownloaded,
        canHaveProgress = isNotReadable,
        restrictionOrThrottling = toContentRestriction())
} else {
    null
}

// ── Library content kind mapper (String → LibraryFilterGroup) ──

fun String.toContentKind(): LibraryFilterGroup = LibraryFilterGroup.entries.firstOrNull { it.value == this } ?: LibraryFilterGroup.UNKNOWN

