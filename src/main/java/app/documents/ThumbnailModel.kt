package app.documents

/**
 * Equality compares every field, so two thumbnails for the same source differ if any display value
 * differs.
 */
data class ThumbnailModel(
    val source: Source,
    val title: String,
    val author: String,
    val authorType: ContributorRole,
    val shortDescription: String,
    val hasImage: Boolean,
    val readingTimeMinutes: Int,
    val publisher: String?,
    val publisherId: Int?,
    val metadataType: PageLayout,
    val badgeType: PreviewType,
    val restrictionType: AvailabilityState,
    val backgroundShape: CornerStyle,
    val badgeIcon: GroupingType,
    val badgeContentDescription: ProductType,
    val imageType: CoverArtType,
    val imageConfigType: ContentLayout,
    val imageRatioType: ImageCrop
) {
    /** A thumbnail is shown only when there is an image to show. */
    val isVisible: Boolean get() = hasImage

    /**
     * The subtype is part of equality, so a collection, contributor and document sharing a numeric
     * id stay distinct.
     */
    sealed class Source {
        data class Collection(val collectionId: Int) : Source()
        data class Contributor(val userId: Int) : Source()
        data class Document(val docId: Int) : Source()
    }
}
