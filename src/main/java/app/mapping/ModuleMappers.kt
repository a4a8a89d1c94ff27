/*
 * Extension functions that turn a DiscoverModule, plus a few related API models, into the app's
 * module entities. Most copy analyticsId, title and subtitle straight across and read extra
 * settings from the module's string-keyed aux data. Callers pass in items they have already built,
 * such as LabeledItem, Interest2 or PlanTier. Nothing is shared between calls. Several mappers
 * take the first element of a list and throw NoSuchElementException when it is empty, and the
 * variant dispatchers throw IllegalArgumentException for an unrecognised display_variant.
 */
package app.mapping

import app.contributions.mapping.toUserModel
import app.model.ArticleListItemModuleEntity
import app.model.ConversationalRecommendationModuleEntity
import app.model.DeepLinkModuleEntity
import app.model.ExploreThemasModuleEntity
import app.model.FeaturedDocumentModule
import app.model.HeroContentModuleEntity
import app.model.ObnoRenServerModuleEntity
import app.model.HeroPublicationModuleEntity
import app.model.DocumentInfo2
import app.model.Interest2
import app.model.InterestModuleEntity
import app.model.InterestsCarouselLargeModuleEntity
import app.model.InterestViewAllModuleEntity
import app.model.LabeledItem
import app.model.LibraryFilterGroup
import app.model.MagazineCategoryListEntity
import app.model.ModuleEntity
import app.model.PlanTier
import app.model.PublicationIssueListModuleEntity
import app.model.SectionHeader
import app.model.SectionHeaderModule
import app.model.ThemaEntity
import app.model.ThemasCarouselEntity
import app.model.UnknownModuleEntity
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.InterestFeed
import com.solvirel.api.models.Thema
import com.solvirel.domain.entities.ObdeVioModuleEntity

fun DiscoverModule.toCarouselRecommendation(recommendation: LabeledItem) =
    ArticleListItemModuleEntity(analyticsId, recommendation)

fun DiscoverModule.toRecommendationTile(recommendation: LabeledItem) =
    ConversationalRecommendationModuleEntity(analyticsId, recommendation)

/**
 * The uri is read from aux data with no default.
 */
fun DiscoverModule.toLinkModule() = DeepLinkModuleEntity(analyticsId, title, getAuxDataAsString("uri"))

/**
 * A blank title and a null or blank subtitle both become null. The header type compares aux
 * "header_type" with the ModuleSource ids, and any other value, including a missing one, gives
 * EmptyType.
 */
fun DiscoverModule.toCarouselEntity(recommendations: List<LabeledItem>) =
    ObdeVioModuleEntity(
        analyticsId,
        title.takeIf { it.isNotBlank() },
        subtitle?.takeIf { it.isNotBlank() },
        recommendations,
        when (getAuxDataAsString("header_type")) {
            DiscoverModule.ModuleSource.EDITORIAL_CAROUSEL.id -> ObdeVioModuleEntity.HeaderType.EditorialCarouselType
            // When profile_user_id is absent from aux data, the user id falls back to -1.
            DiscoverModule.ModuleSource.USER_DOCUMENTS.id -> ObdeVioModuleEntity.HeaderType.UserDocumentsType(
                getAuxDataAsInt("profile_user_id", -1),
                ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey.fromValue(
                    getAuxDataAsString("profile_content_key")
                )
            )

            else -> ObdeVioModuleEntity.HeaderType.EmptyType
        },
        getAuxDataAsBoolean("save_icon_confirm_unsave")
    )

/**
 * Finds the LibraryFilterGroup whose value equals this enum constant's name, so a constant named X
 * matches the group whose value is "X". If no group matches, it throws NoSuchElementException
 * instead of returning null.
 */
fun ContentType.toContentType(): LibraryFilterGroup =
    LibraryFilterGroup.values().find { it.value == this.name }
        ?: throw NoSuchElementException("Could not find corresponding ContentType")

fun Thema.toThemeEntity() = ThemaEntity(
    id = id,
    name = title,
    isChecked = selected,
    analyticsId = analyticsId
)

fun DiscoverModule.toThemesModule() = ExploreThemasModuleEntity(
    themas.map { t -> t.toThemeEntity() },
    analyticsId
)

/**
 * Reads the header, title and description from the editorial blurb of the first document only, and
 * throws if documents is empty.
 */
fun DiscoverModule.toEditorialBlurbModule(recommendation: LabeledItem): FeaturedDocumentModule =
    FeaturedDocumentModule(
        analyticsId,
        documents.first().editorialBlurb.header,
        documents.first().editorialBlurb.title,
        documents.first().editorialBlurb.description,
        recommendation
    )

/**
 * Throws if contentTypes is empty, or if the first content type has no matching
 * LibraryFilterGroup.
 */
fun DiscoverModule.toContentTypeModule() = HeroContentModuleEntity(
    analyticsId,
    title,
    subtitle,
    contentTypes.first().toContentType()
)

fun DiscoverModule.toPromoRecommendation(recommendation: LabeledItem) =
    ObnoRenServerModuleEntity(analyticsId, recommendation)

/**
 * Only the first user becomes the publication, and an empty users list throws. A null planTiers is
 * passed through unchanged as the catalog tier.
 */
fun DiscoverModule.toUserModule(planTiers: PlanTier?): HeroPublicationModuleEntity =
    HeroPublicationModuleEntity(
        analyticsId = analyticsId,
        title = title,
        subtitle = subtitle,
        publication = users.first().toUserModel(),
        catalogTier = planTiers
    )

fun DiscoverModule.toInterestModule(interest: Interest2): InterestModuleEntity {
    // A missing display_variant is treated as "list". "grid_with_background" builds a grid card
    // whose image_url defaults to an empty string and which is never marked as a bestseller. Any
    // other value throws and names both the variant and the module type.
    return when (val variant = getAuxDataAsString("display_variant", "list")) {
        "grid_with_background" -> InterestModuleEntity.InterestGridModuleEntity(
            analyticsId = analyticsId,
            interest = interest,
            imageURL = getAuxDataAsString("image_url", ""),
            isBestsellerCard = false
        )

        "list" -> InterestModuleEntity.InterestListModuleEntity(
            analyticsId = analyticsId, interest = interest
        )

        else -> throw IllegalArgumentException(
            "Variant $variant is not a known variant for module type $type"
        )
    }
}

/**
 * A missing display_variant defaults to "section". A section header comes from
 * SectionHeader.VariantSection, and a subsection comes from the shared subsection mapper.
 */
fun DiscoverModule.toSectionOrSubsection(): ModuleEntity = when (val variant = getAuxDataAsString("display_variant", "section")) {
    "section" -> this.toSectionModule()
    "subsection" -> this.toSubsectionModule()
    else -> throw IllegalArgumentException(
        "Variant $variant is not a known variant for module type $type"
    )
}

fun DiscoverModule.toSectionModule(): ModuleEntity = SectionHeader.VariantSection(
    title, type,analyticsId
)

/**
 * The logo flag is set only when header_image_type is exactly "solvirel_logo". The module type
 * string is used as the content description.
 */
fun DiscoverModule.toSubsectionModule(): ModuleEntity = SectionHeader.VariantSubsection(
    title = title,
    subtitle = subtitle,
    shouldShowImage = getAuxDataAsString("header_image_type") == "solvirel_logo",
    analyticsModuleType = type, analyticsId =analyticsId
)

fun DiscoverModule.toHeaderModule() = InterestViewAllModuleEntity(
    analyticsId = analyticsId, title = title
)

/**
 * Each interest is wrapped together with its own label, and the order of the input list is kept.
 */
fun DiscoverModule.toInterestsModule(interests: List<Interest2>) = InterestsCarouselLargeModuleEntity(
    analyticsId = analyticsId,
    title = title,
    subtitle = subtitle,
    items = interests.map { InterestsCarouselLargeModuleEntity.InterestItem.Interest2(it, it.label) }
)

/**
 * Builds the category list from the feed's interest id, title and short title, and passes the
 * given documents through untyped.
 */
fun InterestFeed.toInterestDocuments(documents: List<Any>) =
    MagazineCategoryListEntity(interest.id, interest.title, interest.shortTitle, documents)

fun DiscoverModule.toRecommendationsList(recommendations: List<LabeledItem>) = PublicationIssueListModuleEntity(
    analyticsId, recommendations
)

/**
 * Same dispatch as toSectionOrSubsection, except that "section" produces a
 * SectionHeaderModule.VariantSection. "subsection" still uses the same subsection mapper.
 */
fun DiscoverModule.toSectionOrSubsectionLegacy(): ModuleEntity = when (val variant = getAuxDataAsString("display_variant", "section")) {
    "section" -> this.toSectionModuleBase()
    "subsection" -> this.toSubsectionModule()
    else -> throw IllegalArgumentException(
        "Variant $variant is not a known variant for module type $type"
    )
}

fun DiscoverModule.toSectionModuleBase(): ModuleEntity = SectionHeaderModule.VariantSection(
    title, type,analyticsId
)

/**
 * Maps each thema to a ThemaEntity in list order, keeping its selected state as isChecked.
 */
fun DiscoverModule.toThemedModule(): ModuleEntity = ThemasCarouselEntity(
    title,
    subtitle,
    themas.map { theme ->
        theme.toThemeEntity()
    },
    analyticsId
)

/**
 * Fallback mapping that keeps only analyticsId and the raw module type.
 */
fun DiscoverModule.toTypedModule() = UnknownModuleEntity(analyticsId, type)
