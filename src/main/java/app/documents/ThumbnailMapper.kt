package app.documents

import app.model.Collection2
import app.model.ContentType
import app.model.DocumentInfo2
import app.model.DocumentMembershipType
import app.model.LibraryItemContent
import app.model.SubscriptionStatus2

/**
 * Articles show their slug in the author slot, or an empty string when the slug is null. Every
 * other type uses the author field.
 */
internal fun authorOf(document: DocumentInfo2): String = when (document.contentType) {
    ContentType.ARTICLE -> document.uploader ?: ""
    else -> document.author
}

/**
 * This matches authorOf: the slug shown for articles is labelled as the uploader.
 */
internal fun authorTypeOf(document: DocumentInfo2): ContributorRole = when (document.contentType) {
    ContentType.ARTICLE -> ContributorRole.UPLOADER
    else -> ContributorRole.AUTHOR_OR_PUBLISHER
}

/**
 * Documents and podcast series always get their own shape. Every other type gets curved corners
 * only when isEditor is true.
 */
internal fun backgroundShapeOf(document: DocumentInfo2, isEditor: Boolean): CornerStyle = when (document.contentType) {
    ContentType.DOCUMENT -> CornerStyle.DOG_EAR
    ContentType.PODCAST_SERIES -> CornerStyle.CURVED_CORNERS_ALL
    else -> if (isEditor) {
        CornerStyle.CURVED_CORNERS_ALL
    } else {
        CornerStyle.DEFAULT
    }
}

internal fun badgeContentDescriptionOf(document: DocumentInfo2): ProductType = when (document.contentType) {
    ContentType.PUBLICATION_ISSUE -> ProductType.ISSUE
    ContentType.SONG,
    ContentType.SONGBOOK -> ProductType.SHEET_MUSIC
    // A canonical membership license turns a single audiobook or book into its series variant.
    ContentType.AUDIOBOOK -> when (document.seriesMembership) {
        DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL -> ProductType.AUDIOBOOK_SERIES
        else -> ProductType.AUDIOBOOK
    }

    ContentType.PODCAST_EPISODE -> ProductType.PODCAST
    ContentType.BOOK -> when (document.seriesMembership) {
        DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL -> ProductType.BOOK_SERIES
        else -> ProductType.BOOK
    }

    else -> ProductType.DEFAULT
}

internal fun badgeIconOf(document: DocumentInfo2): GroupingType = when (document.contentType) {
    ContentType.SONG,
    ContentType.SONGBOOK -> GroupingType.SONGBOOK

    // Podcast episodes share the audiobook grouping icon unless the license is canonical, which
    // shows the series icon instead.
    ContentType.AUDIOBOOK,
    ContentType.PODCAST_EPISODE -> when (document.seriesMembership) {
        DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL -> GroupingType.SERIES
        else -> GroupingType.AUDIOBOOK
    }

    ContentType.BOOK -> when (document.seriesMembership) {
        DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL -> GroupingType.SERIES
        else -> GroupingType.BOOK
    }

    else -> GroupingType.NONE
}

/**
 * Books show a badge only under a canonical license. Audiobooks and podcast episodes always show
 * the default one.
 */
internal fun badgeTypeOf(document: DocumentInfo2): PreviewType = when (document.contentType) {
    ContentType.DOCUMENT -> PreviewType.PDF

    ContentType.AUDIOBOOK,
    ContentType.PODCAST_EPISODE -> PreviewType.DEFAULT

    ContentType.BOOK -> when (document.seriesMembership) {
        DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL -> PreviewType.DEFAULT
        else -> PreviewType.NONE
    }

    else -> PreviewType.NONE
}

internal fun imageConfigTypeOf(document: DocumentInfo2): ContentLayout = when (document.contentType) {
    ContentType.ARTICLE -> ContentLayout.ARTICLE
    else -> ContentLayout.DEFAULT
}

/**
 * Audio types use square crops. With no fixed dimension, square falls back to fixed width, while
 * portrait uses a custom width and height.
 */
internal fun imageRatioTypeOf(document: DocumentInfo2, fixedDimension: SizingMode): ImageCrop =
    when (document.contentType) {
        ContentType.AUDIOBOOK,
        ContentType.PODCAST_EPISODE,
        ContentType.PODCAST_SERIES -> when (fixedDimension) {
            SizingMode.FIXED_WIDTH -> ImageCrop.SQUARE_FIXED_WIDTH
            SizingMode.FIXED_HEIGHT -> ImageCrop.SQUARE_FIXED_HEIGHT
            SizingMode.NONE -> ImageCrop.SQUARE_FIXED_WIDTH
        }

        else -> when (fixedDimension) {
            SizingMode.FIXED_WIDTH -> ImageCrop.PORTRAIT_FIXED_WIDTH
            SizingMode.FIXED_HEIGHT -> ImageCrop.PORTRAIT_FIXED_HEIGHT
            SizingMode.NONE -> ImageCrop.CUSTOM_WIDTH_AND_HEIGHT
        }
    }

internal fun imageTypeOf(document: DocumentInfo2): CoverArtType = when (document.contentType) {
    ContentType.SONG -> CoverArtType.SONG
    ContentType.AUDIOBOOK -> CoverArtType.AUDIOBOOK
    else -> CoverArtType.DOCUMENT
}

internal fun metadataTypeOf(document: DocumentInfo2): PageLayout = when (document.contentType) {
    ContentType.ARTICLE -> PageLayout.ARTICLE
    ContentType.PUBLICATION_ISSUE,
    ContentType.SONG,
    ContentType.DOCUMENT -> PageLayout.DEFAULT

    else -> PageLayout.NONE
}

internal fun publisherOf(document: DocumentInfo2): String? = when (document.contentType) {
    ContentType.ARTICLE -> document.uploader
    else -> null
}

internal fun publisherIdOf(document: DocumentInfo2): Int? = document.publisher?.userId

/**
 * Any non-null rights value overrides the format, so such a document always gets
 * AvailabilityState.NONE.
 */
internal fun restrictionTypeOf(document: DocumentInfo2): AvailabilityState =
    if (document.crosslinkFrom != null) AvailabilityState.NONE else restrictionOf(document.restrictionType)

internal fun shortDescriptionOf(document: DocumentInfo2): String = document.shortDescription ?: ""

internal fun titleOf(document: DocumentInfo2): String = document.title

/**
 * A document counts as having an image when flag 4 or flag 8 of its downloadSize is set.
 */
internal fun hasImage(document: DocumentInfo2): Boolean = hasFlag4(document) || hasFlag8(document)
/**
 * Infix and binds tighter than !=, so this tests the bit. A downloadSize of 12 sets both flag 4
 * and flag 8; 3 sets neither.
 */
internal fun hasFlag4(document: DocumentInfo2): Boolean = document.thumbnailBadgeBitmask and 4L != 0L
internal fun hasFlag8(document: DocumentInfo2): Boolean = document.thumbnailBadgeBitmask and 8L != 0L

/**
 * This when is an exhaustive expression, so a new SubscriptionStatus2 subtype will not compile
 * until it is mapped here.
 */
internal fun restrictionOf(type: SubscriptionStatus2): AvailabilityState = when (type) {
    SubscriptionStatus2.DrmStatus.DrmActive -> AvailabilityState.UNAVAILABLE
    is SubscriptionStatus2.DrmStatus.DrmExpiringIn -> AvailabilityState.EXPIRING
    SubscriptionStatus2.DrmStatus.DrmExpired -> AvailabilityState.EXPIRING
    is SubscriptionStatus2.Expiring -> AvailabilityState.EXPIRING
    SubscriptionStatus2.Pending -> AvailabilityState.NONE
    SubscriptionStatus2.Available -> AvailabilityState.SAMPLE_ONLY
    is SubscriptionStatus2.Throttled -> AvailabilityState.AVAILABLE_SOON
    is SubscriptionStatus2.ErrorStatus -> AvailabilityState.UNAVAILABLE
    SubscriptionStatus2.Unrestricted -> AvailabilityState.NONE
    is SubscriptionStatus2.PlanMoveStatus.MoveToPlus -> AvailabilityState.NONE
    SubscriptionStatus2.Unknown -> AvailabilityState.UNAVAILABLE
    SubscriptionStatus2.NeedsGarleRo -> AvailabilityState.NONE
}

/**
 * Without a serverId there is no id for Source.Collection, so no thumbnail is built.
 */
fun Collection2.fromCollection(): ThumbnailModel? = if (serverId == null) {
    null
} else {
    ThumbnailModel(
        source = ThumbnailModel.Source.Collection(serverId!!),
        title = title,
        author = "",
        authorType = ContributorRole.UPLOADER,
        shortDescription = description ?: "",
        hasImage = true,
        readingTimeMinutes = 0,
        publisher = null,
        publisherId = 0,
        metadataType = PageLayout.NONE,
        badgeType = PreviewType.NONE,
        restrictionType = AvailabilityState.NONE,
        backgroundShape = CornerStyle.DEFAULT,
        badgeIcon = GroupingType.NONE,
        badgeContentDescription = ProductType.DEFAULT,
        imageType = CoverArtType.COLLECTION,
        imageConfigType = ContentLayout.DEFAULT,
        imageRatioType = ImageCrop.SQUARE_FIXED_WIDTH
    )
}

/**
 * A null document yields null. With the default SizingMode.NONE, non-audio types get
 * CUSTOM_WIDTH_AND_HEIGHT.
 */
internal fun fromDocument(
    document: DocumentInfo2?,
    fixedDimension: SizingMode = SizingMode.NONE,
    isEditor: Boolean = false
): ThumbnailModel? = if (document != null) {
    ThumbnailModel(
        source = ThumbnailModel.Source.Document(document.id),
        title = titleOf(document),
        author = authorOf(document),
        authorType = authorTypeOf(document),
        shortDescription = shortDescriptionOf(document),
        hasImage = hasImage(document),
        readingTimeMinutes = document.readingTimeMinutes,
        publisher = publisherOf(document),
        publisherId = publisherIdOf(document),
        metadataType = metadataTypeOf(document),
        badgeType = badgeTypeOf(document),
        restrictionType = restrictionTypeOf(document),
        backgroundShape = backgroundShapeOf(document, isEditor),
        badgeIcon = badgeIconOf(document),
        badgeContentDescription = badgeContentDescriptionOf(document),
        imageType = imageTypeOf(document),
        imageConfigType = imageConfigTypeOf(document),
        imageRatioType = imageRatioTypeOf(document, fixedDimension),
    )
} else {
    null
}

/**
 * This always returns a model despite the nullable type. Only background shape and crop depend on
 * the subtype; badges are the same for magazines and podcasts.
 */
fun LibraryItemContent.fromItem(): ThumbnailModel? = ThumbnailModel(
    source = ThumbnailModel.Source.Document(docId),
    title = title,
    author = "",
    authorType = ContributorRole.UPLOADER,
    shortDescription = description,
    hasImage = true,
    readingTimeMinutes = 0,
    publisher = title,
    publisherId = docId,
    metadataType = PageLayout.NONE,
    badgeType = PreviewType.NONE,
    restrictionType = AvailabilityState.NONE,
    backgroundShape = when (this) {
        is LibraryItemContent.Magazine -> CornerStyle.DEFAULT
        is LibraryItemContent.Podcast -> CornerStyle.CURVED_CORNERS_ALL
    },
    badgeIcon = GroupingType.AUDIOBOOK,
    badgeContentDescription = ProductType.PODCAST,
    imageType = CoverArtType.DOCUMENT,
    imageConfigType = ContentLayout.DEFAULT,
    imageRatioType = when (this) {
        is LibraryItemContent.Magazine -> ImageCrop.CUSTOM_WIDTH_AND_HEIGHT
        is LibraryItemContent.Podcast -> ImageCrop.SQUARE_FIXED_WIDTH
    }
)

/**
 * A null userId yields null. Otherwise the model carries only the contributor id, with empty text
 * fields.
 */
internal fun fromUserId(userId: Int?): ThumbnailModel? = if (userId == null) {
    null
} else {
    ThumbnailModel(
        source = ThumbnailModel.Source.Contributor(userId),
        title = "",
        author = "",
        authorType = ContributorRole.AUTHOR_OR_PUBLISHER,
        shortDescription = "",
        hasImage = true,
        readingTimeMinutes = 0,
        publisher = null,
        publisherId = 0,
        metadataType = PageLayout.NONE,
        badgeType = PreviewType.NONE,
        restrictionType = AvailabilityState.NONE,
        backgroundShape = CornerStyle.DEFAULT,
        badgeIcon = GroupingType.NONE,
        badgeContentDescription = ProductType.DEFAULT,
        imageType = CoverArtType.DOCUMENT,
        imageConfigType = ContentLayout.DEFAULT,
        imageRatioType = ImageCrop.SQUARE_FIXED_WIDTH
    )
}
