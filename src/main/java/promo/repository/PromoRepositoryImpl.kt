/*
 * Builds the lists of UI modules for promo and collection screens from document data. create pulls
 * the documents out of each publication-issue list module in an ItemList and flattens them into
 * plain list items, while createModules and createCollectionModule pass documents through
 * toPromoItems, the latter with an editorial header placed on top. toPromoItem picks the entity
 * type for each document from its content type. createFakeModules assembles a promo drawer from
 * hard-coded sample data and is the only method that reads dataGateway.
 */
package promo.repository

import com.solvirel.domain.entities.ObdeVioModuleEntity
import app.data.AppRepository
import app.model.AccessLimit
import app.model.ModuleEntity
import app.model.DefaultModuleList
import app.model.DeepLinkModuleEntity
import model.DevFeature
import app.model.DocumentFormat
import app.model.DocumentInfo2
import app.model.DocumentListItemEntity
import app.model.DocumentMembershipType
import app.model.DocumentPart
import app.model.ContentType
import app.model.EditorialListHeaderModule
import app.model.FeaturedDocumentModule
import app.model.HeroContentModuleEntity
import app.model.ItemList
import app.model.LibraryFilterGroup
import app.model.PodcastEpisodeListItemModuleEntity
import app.model.PromoDrawerModuleListEntity
import app.model.PublicationIssueListModuleEntity
import app.model.RatingSummary
import app.model.RecommendedDocument
import app.model.SampleType
import app.model.SeriesInfo
import app.model.SubscriptionStatus2
import kotlinx.coroutines.flow.flowOf

class PromoRepositoryImpl(
    private val dataGateway: AppRepository
) : ClientModuleEntityFactory {

    /**
     * Items of any other module type are dropped, and each document of a kept module becomes its
     * own item, so two modules with 3 and 2 documents give 5 entities; unlike toPromoItem, podcast
     * episodes get no special entity here.
     */
    override fun create(modules: ItemList): List<ModuleEntity> {
        return modules.items
            .filterIsInstance<PublicationIssueListModuleEntity>()
            .flatMap { module ->
                module.documents.map { DocumentListItemEntity(null, it) }
            }
    }

    /**
     * Delegates to buildSection, which gives a list with no header and null as the list's second
     * argument.
     */
    override fun createModules(documents: List<DocumentInfo2>): DefaultModuleList {
        return buildSection(documents)
    }

    override fun createCollectionModule(
        title: String,
        description: String?,
        documents: List<DocumentInfo2>
    ): DefaultModuleList {
        // The header is always the first entry, so a collection of n documents gives n + 1
        // modules, and an empty document list still yields a list holding only the header.
        val header = createHeader(title, description)
        val items = toPromoItems(documents)
        return DefaultModuleList(listOf(header) + items, null)
    }

    private fun createHeader(title: String, description: String?): EditorialListHeaderModule {
        return EditorialListHeaderModule(
            null,
            title,
            description
        )
    }

    private fun buildSection(documents: List<DocumentInfo2>): DefaultModuleList {
        val items = toPromoItems(documents)
        return DefaultModuleList(items, null)
    }

    /**
     * Input order is kept, with exactly one module per document.
     */
    fun toPromoItems(documents: List<DocumentInfo2>): List<ModuleEntity> {
        return documents.map { toPromoItem(it) }
    }

    fun toPromoItem(document: DocumentInfo2): ModuleEntity {
        // Only PODCAST_EPISODE gets the podcast entity; every other content type, audiobooks
        // included, falls back to a generic document list item.
        return when (document.contentType) {
            ContentType.PODCAST_EPISODE -> PodcastEpisodeListItemModuleEntity(null, document)
            else -> DocumentListItemEntity(null, document)
        }
    }

    /**
     * Every value here is a constant, so the drawer comes out the same on each call apart from the
     * middle item chosen below.
     */
    override fun createFakeModules(): PromoDrawerModuleListEntity {
        val heroContent = HeroContentModuleEntity(
            analyticsId = "android_local_test_promo_analytics_id",
            title = "The latest from the new U.S. poet laureate",
            subtitle = "Available exclusively on ExampleReads",
            contentType = LibraryFilterGroup.AUDIOBOOK,
        )

        // This single document instance is reused by both the featured card and the list below, so
        // both show identical content.
        val docInfo = RecommendedDocument(
            id = 579371936,
            title = "Shelter: A Love Letter to Trees",
            secondarySubtitle = null,
            author = "Ada Limón",
            narrator = "Daffy Duck",
            thumbnailBadgeBitmask = 0L,
            documentType = ContentType.AUDIOBOOK,
            readerType = DocumentFormat.AUDIO,
            enclosingMembership = DocumentPart.WholeDocument,
            canonicalDocument = null,
            description = null,
            shortDescription = null,
            fullDescription = null,
            publisher = null,
            progress = null,
            uploader = null,
            seriesMembership = DocumentMembershipType.MEMBERSHIP_TYPE_MEMBER,
            seriesInfo = SeriesInfo(579371936, "", DocumentMembershipType.MEMBERSHIP_TYPE_MEMBER, 1, 579371937, ContentType.AUDIOBOOK, 0, 3),
            globalReadingSpeedWPM = 100f,
            wordCount = 1000,
            restrictionOrThrottling = AccessLimit.ThrottlingInfo(false),
            restrictionType = SubscriptionStatus2.Pending,
            rating = RatingSummary(4.5f, 4, 500, 20, 0),
            pageCount = 99,
            runtimeMillis = 99999L,
            releaseDateMillis = 0L,
            analyticsId = "document_analytics_id",
            interests = emptyList<Any>(),
            crosslinkFrom = null,
            isSaved = flowOf(false),
            readingTimeMinutes = 0,
            isUnlocked = false,
            catalogTier = null,
            contentPreviewType = SampleType.PREVIEW
        )

        val featuredDocCard = FeaturedDocumentModule(
            analyticsId = "android_local_test_promo",
            blurbParagraph = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut feugiat consequat enim, sit amet lobortis arcu vehicula et. Vivamus in luctus elit.",
            blurbHeader = "From the Editors",
            blurbQuote = "Walk through the woods…",
            document = docInfo
        )

        // The list repeats the same document five times to fill out the carousel.
        val documentList = ObdeVioModuleEntity(
            analyticsId = "android_local_test_promo",
            subtitle = "This is a very cool subtitle",
            title = "Walk through the woods…",
            documents = listOf(
                docInfo,
                docInfo,
                docInfo,
                docInfo,
                docInfo
            ),
            headerType = ObdeVioModuleEntity.HeaderType.EditorialCarouselType,
            confirmUnsave = false
        )

        // The middle module is picked by comparing
        // dataGateway.formatDuration(DevFeature.FakePromoDrawer) with the exact string "Featured
        // Document"; any other value, including different case or spacing, selects the document
        // list.
        val promoItem = if (dataGateway.formatDuration(DevFeature.FakePromoDrawer) == "Featured Document") {
            featuredDocCard
        } else {
            documentList
        }

        val deeplink = DeepLinkModuleEntity(
            analyticsId = "android_local_test_promo",
            cta = "Start Listening",
            deepLink = "https://www.examplereads.example/audiobook/579371936/Shelter-A-Love-Letter-to-Trees",
        )

        // Items come in fixed order: hero content first, then the chosen promo item, then the deep
        // link call to action.
        return PromoDrawerModuleListEntity(
            items = listOf(heroContent, promoItem, deeplink),
            title = "52",
            promoId = 2,
            campaign = "fake_promo",
        )
    }
}
