/*
 * Turns a carousel module entity into LiveData for a carousel view. onModuleChanged passes every
 * document id to the injected DocumentRequests, fills the header title, subtitle, description and
 * save-icon color, and builds one CarouselItem per document: an article card or a general document
 * card. Each item's click and save lambdas call back into openDocument and toggleSaved, which
 * start the preview navigation and the saved-state toggle. The documents list is read again from
 * the inherited module on every access. Setting carouselPositions, or calling onVisible, hands the
 * documents at those indices to moduleContext.loadContent.
 */
package app.browse

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.design.R as DesignR
import app.di3.ServiceLocator
import dev.features.JalmeZaSettings
import app.documents.ImageCrop
import app.documents.SizingMode
import app.documents.ThumbnailModel
import app.documents.fromUserId
import app.documents.fromDocument
import app.docs.filter.SaveConfirmation
import app.logging.Logger
import app.model.ContentType
import app.model.ModuleType
import app.model.RecommendedDocument
import app.model.FeedSection
import app.model.ReferrerSource
import app.discovery.events.ModuleReferral
import app.discovery.events.DocEvents
import app.docaction.DocumentNavigator
import app.resources.R
import app.subscription.isArticle
import app.subscription.isBook
import app.subscription.isMembershipContent
import app.subscription.isPodcast
import app.subscription.isPodcastEpisode
import app.content.DocumentRequests
import app.access2.AccessStateMapper
import app.badges.CatalogLabel3
import app.ui.format.formatMinutes
import app.ui.model.getDocumentTypeLabel
import com.solvirel.domain.entities.ObdeVioModuleEntity
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType
import component.ContentStateView
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * View model for the document carousel module
 */
class ObdeVioModuleViewModel(val moduleContext: ModuleContext) :
    ModuleViewModel<ObdeVioModuleEntity>(), HeaderState {

    /**
     * Injection runs in the constructor, so the lateinit fields below are set before any method
     * uses them. They have no initializers that could later overwrite the injected values.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Used to look up the strings, plurals, integers and colors the card and header builders need.
     */
    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var logger: Logger

    /**
     * Receives the ids of all carousel documents at the start of each onModuleChanged.
     */
    @Inject
    lateinit var caseToLogThrottledDocuments: DocumentRequests

    /**
     * Invoked by toggleSaved with the document id, the module context's settings and the module's
     * confirmUnsave flag.
     */
    @Inject
    lateinit var caseToToggleDocPrilaRix: SaveConfirmation

    @Inject
    lateinit var cardModelFor: JalmeZaSettings

    @Inject
    lateinit var refreshItems: DocumentNavigator

    /**
     * Invoked as a function by openDocument with the DocViewInfo of the tapped document.
     */
    @Inject
    lateinit var caseToNavigateToContentPreview: DocEvents

    /**
     * Invoked by refresh with the module and the module context's state.
     */
    @Inject
    lateinit var caseToNavigateCarouselViewAll: ModuleReferral

    /**
     * The base class sees the same ModuleContext that was passed to the constructor.
     */
    override val repository: ModuleContext get() = moduleContext

    /** The carousel's documents; the entity holds them untyped. */
    @Suppress("UNCHECKED_CAST")
    private val documents: List<RecommendedDocument> get() = module.documents as List<RecommendedDocument>

    /**
     * The same constant is also written into each DocViewInfo that openDocument builds.
     */
    override val moduleType: ModuleType = ModuleType.DOCUMENT_CAROUSEL

    /**
     * Positions of the current carousel items; setting them passes the documents at those positions to the module context
     */
    var carouselPositions: List<Int> = emptyList()
        set(value) {
            // The field must be assigned before the reload, because reloadCarouselItems reads
            // carouselPositions itself rather than taking the new value.
            field = value
            reloadCarouselItems()
        }

    private val titleLiveData = MutableLiveData<String?>()
    private val subtitleLiveData = MutableLiveData<String?>()
    private val descriptionLiveData = MutableLiveData<String?>()
    private val ratingLiveData = MutableLiveData<Float?>()
    private val carouselItemsLiveData = MutableLiveData<List<CarouselItem>>()
    /**
     * Starts as OK_VISIBLE, and nothing in this class changes it.
     */
    private val descriptionVisibilityLiveData =
        MutableLiveData(ContentStateView.ViewState.OK_VISIBLE)
    /**
     * Has no value until the first onModuleChanged sets it from the header type.
     */
    private val saveIconColorLiveData = MutableLiveData<Int>()

    /**
     * Passes the documents at the current positions to the module context
     */
    private fun reloadCarouselItems() {
        // The loop runs inside viewModelScope, so clearing the view model cancels a reload that
        // has not finished.
        viewModelScope.launch {
            // Positions outside documents are logged and skipped here, so a stale list of
            // positions does not stop the valid ones from loading.
            carouselPositions.forEach { position ->
                val documentInfo: RecommendedDocument? = documents.getOrNull(position)

                // getOrNull gives null for a negative index or one at or past the end. With 3
                // documents and positions [0, 5], document 0 is loaded and 5 is logged.
                if (documentInfo != null)
                    moduleContext.loadContent(documentInfo)
                else
                    logger.w(TAG, "carousel position appears to be invalid: $position")
            }
        }
    }

    /**
     * Gets the current document info from the module and opens its content preview
     */
    private fun openDocument(docId: Int) {
        // A docId that matches no current document makes the tap do nothing.
        val documentInfo = documents.find { it.id == docId } ?: return
        // The work runs on a new main-dispatcher scope, not viewModelScope, so clearing the view
        // model does not cancel it.
        CoroutineScope(Dispatchers.Main).launch {
            // refreshItems is called on the module context before the navigation call, in that
            // order.
            moduleContext.refreshItems(documentInfo)

            // The referrer depends on the module context's state and the header type, and the page
            // view id is the module context's session id as text. Feedback is turned off for
            // previews opened from this carousel.
            caseToNavigateToContentPreview(
                DocEvents.DocViewInfo(
                    docId = documentInfo.id,
                    source = buildReferrer(
                        referrerSource = moduleContext.state,
                        content = documentInfo,
                        headerType = module.headerType
                    ),
                    moduleType = ModuleType.DOCUMENT_CAROUSEL,
                    canSubmitFeedback = false,
                    pageViewId = moduleContext.sessionId.toString(),
                    analyticsId = documentInfo.analyticsId
                )
            )
        }
    }

    /**
     * Calls the saved library toggle CASE for the document
     */
    private fun toggleSaved(docId: Int) {
        // Each tap starts its own coroutine, so two fast taps send two toggle requests.
        viewModelScope.launch {
            // showConfirmationDialog comes from the module, so confirmUnsave decides whether unsaving
            // asks for confirmation.
            caseToToggleDocPrilaRix(
                SaveConfirmation.SaveConfirmationParams.ByDocIdParams(
                    docId = docId,
                    saveLibrarySource = moduleContext.settings,
                    showConfirmationDialog = module.confirmUnsave
                )
            )
        }
    }

    override fun getTitle(): LiveData<String?> = titleLiveData
    override fun getDescription(): LiveData<String?> = descriptionLiveData
    override fun getSubtitle(): LiveData<String?> = subtitleLiveData
    val carouselItems: LiveData<List<CarouselItem>> = carouselItemsLiveData
    val saveIconColor: LiveData<Int> = saveIconColorLiveData
    private val rating: LiveData<Float?> = ratingLiveData
    private val descriptionVisibility: LiveData<ContentStateView.ViewState> = descriptionVisibilityLiveData

    override fun onModuleChanged(module: ObdeVioModuleEntity) {
        // Every step below runs on the main thread inside viewModelScope, so the LiveData can be
        // set with value rather than postValue.
        viewModelScope.launch {
            // The ids are sent in carousel order before any LiveData is updated.
            caseToLogThrottledDocuments.invoke(
                DocumentRequests.DocumentIds(documents.map { it.id })
            )

            titleLiveData.value = module.title
            subtitleLiveData.value = module.subtitle
            // Only the promo and recommended-in-search headers get a description; see
            // buildDescription.
            descriptionLiveData.value = buildDescription(module.headerType)
            saveIconColorLiveData.value = computeSaveIconColor(module.headerType)

            // Items are collected first and published once, so observers never see a partly built
            // list.
            val carouselView = mutableListOf<CarouselItem>()
            documents.forEachIndexed { index, document ->
                val carouselItem = if (document.isArticle) {
                    // The thumbnail is built once, then used both as the image and to choose the
                    // line count.
                    val articleThumbnailModel = buildThumbnail(document)
                    // The publisher label is the publisher's name, falling back to its username.
                    // It is null when there is no publisher.
                    CarouselItem.CarouselArticle(
                        docId = document.id,
                        isSaved = document.isSaved.asLiveData(),
                        onClick = { openDocument(document.id) },
                        onClickSave = { toggleSaved(document.id) },
                        analyticsId = documents[index].analyticsId,
                        title = document.title,
                        description = document.description,
                        publisher = document.publisher?.name ?: document.publisher?.username,
                        readingTime = buildReadingTime(document),
                        publisherThumbnailModel = buildPublisherThumbnail(document),
                        articleThumbnailModel = articleThumbnailModel,
                        maxTitleAndSubtitleLinesCount = resources.getInteger(
                            if (articleThumbnailModel?.imageRatioType == ImageCrop.PORTRAIT_FIXED_HEIGHT) {
                                // A PORTRAIT_FIXED_HEIGHT crop takes the single-line count. Any
                                // other crop, or a null thumbnail (whose null imageRatioType never
                                // equals the constant), takes the two-line count.
                                R.integer.carousel_article_single_line_count
                            } else {
                                R.integer.carousel_article_two_line_count
                            }
                        )
                    )
                } else {
                    // For a podcast series both title line counts come from
                    // podcast_series_title_max_lines. For any other type the max is 1 and the min
                    // is 0.
                    CarouselItem.CarouselDocument(
                        docId = document.id,
                        isSaved = document.isSaved.asLiveData(),
                        onClick = { openDocument(document.id) },
                        onClickSave = { toggleSaved(document.id) },
                        analyticsId = documents[index].analyticsId,
                        title = document.title,
                        titleMaxLineCount = computeLineCount(document),
                        titleMinLineCount = computeLineCountOrZero(document),
                        author = document.author,
                        uploader = buildUploader(document),
                        rating = buildRating(document),
                        podcastEpisodeRuntime = buildEpisodeRuntime(document),
                        readingTime = buildReadingTime(document),
                        thumbnailModel = buildThumbnail(document),
                        headerType = buildHeaderType(document)
                    )
                }

                carouselView.add(carouselItem)
            }
            // Item equality covers every constructor property, including the freshly built click
            // lambdas and LiveData, so items from separate onModuleChanged calls do not compare
            // equal.
            carouselItemsLiveData.value = carouselView
        }
    }

    fun onVisible() {
        // Unlike reloadCarouselItems, this loop logs nothing when a position is out of range.
        viewModelScope.launch {
            // As in reloadCarouselItems, positions outside module.documents are skipped.
            carouselPositions.forEach { position ->
                documents.getOrNull(position)?.let { moduleContext.loadContent(it) }
            }
        }
    }

    override fun refresh() {
        CoroutineScope(Dispatchers.Main).launch {
            // The view-all action goes to the module context first, and only then does navigation
            // to the full list start.
            moduleContext.handleAction(ReadingSessionController.ControllerAction.VIEW_ALL_CLICKED)
            caseToNavigateCarouselViewAll(
                ModuleReferral.In(module, moduleContext.state)
            )
        }
    }

    private fun buildThumbnail(documentInfo: RecommendedDocument): ThumbnailModel? {
        // Carousel thumbnails always use the fixed-height sizing mode.
        return fromDocument(documentInfo, SizingMode.FIXED_HEIGHT)
    }

    private fun buildReadingTime(documentInfo: RecommendedDocument): String? {
        return when {
            // The runtime is cut down to whole minutes and used both to pick the plural form and
            // as the format argument. For example, 125000 ms becomes 2 minutes.
            documentInfo.isPodcastEpisode() -> resources.getQuantityString(
                R.plurals.podcast_episode_minutes,
                TimeUnit.MILLISECONDS.toMinutes(documentInfo.runtimeMillis).toInt(),
                TimeUnit.MILLISECONDS.toMinutes(documentInfo.runtimeMillis).toInt()
            )

            // Articles use their own readingTimeMinutes, not runtimeMillis.
            documentInfo.isArticle -> formatMinutes(documentInfo.readingTimeMinutes, resources)

            else -> null
        }
    }

    private fun buildUploader(documentInfo: RecommendedDocument): String? {
        val uploaderName = documentInfo.uploader
        // Only plain documents show an uploader; any other content type gets null.
        if (documentInfo.documentType == ContentType.DOCUMENT) {
            return uploaderName
        }
        return null
    }

    private fun buildPublisherThumbnail(documentInfo: RecommendedDocument): ThumbnailModel? =
        fromUserId(documentInfo.publisher?.userId)

    private fun buildRating(documentInfo: RecommendedDocument): Float? {
        return when {
            // Podcasts and books show their average rating, and every other type shows none.
            documentInfo.isPodcast() -> documentInfo.rating.averageRating
            documentInfo.isBook -> documentInfo.rating.averageRating
            else -> null
        }
    }

    private fun buildEpisodeRuntime(documentInfo: RecommendedDocument): String? {
        // The formatted runtime is computed for every document but returned only for podcast
        // episodes. For example, 90000 ms formats as 1 minute.
        val runtime = formatMinutes(TimeUnit.MILLISECONDS.toMinutes(documentInfo.runtimeMillis).toInt(), resources)
        return if (documentInfo.isPodcastEpisode()) runtime else null
    }

    /**
     * The crosslink source, catalog tier, unlocked flag, membership flag and localized type label
     * are combined by AccessStateMapper into the card's label.
     */
    private fun buildHeaderType(documentInfo: RecommendedDocument): CatalogLabel3 =
        AccessStateMapper.resolveCarouselState(
            documentInfo.crosslinkFrom,
            documentInfo.catalogTier,
            documentInfo.isUnlocked,
            documentInfo.isMembershipContent,
            documentInfo.getDocumentTypeLabel(resources)
        )

    private fun computeSaveIconColor(
        headerType: HeaderType
    ) = when (headerType) {
        // Editorial carousels get their own save-icon color; every other header type gets the
        // default.
        HeaderType.EditorialCarouselType -> resources.getColor(DesignR.color.save_icon_editorial)
        else -> resources.getColor(DesignR.color.save_icon_default)
    }

    private fun computeLineCount(document: RecommendedDocument): Int {
        return when (document.documentType) {
            ContentType.PODCAST_SERIES -> {
                resources.getInteger(R.integer.podcast_series_title_max_lines)
            }

            else -> {
                // Any type other than a podcast series gets a single title line.
                1
            }
        }
    }

    private fun computeLineCountOrZero(document: RecommendedDocument): Int {
        return when (document.documentType) {
            ContentType.PODCAST_SERIES -> {
                computeLineCount(document)
            }

            else -> {
                // A zero minimum leaves the title free to take fewer lines than the maximum.
                0
            }
        }
    }

    private fun buildDescription(headerType: HeaderType): String? =
        when (headerType) {
            // The when has no else branch, so it has to list every HeaderType case. Adding a
            // header type means adding it here.
            HeaderType.PromoType -> resources.getString(R.string.carousel_header_curated_description)

            HeaderType.EditorialCarouselType,
            HeaderType.PublicationsType,
            HeaderType.FavoritePublicationsType,
            HeaderType.SearchAuthorObdeVioType,
            is HeaderType.UserDocumentsType,
            HeaderType.EmptyType -> null

            HeaderType.RecsInSearchType -> resources.getString(R.string.carousel_header_recommended_description)
        }

    /**
     * Builds the referrer of a content preview opened from this carousel
     */
    private fun buildReferrer(
        referrerSource: ReferrerSource,
        content: RecommendedDocument,
        headerType: HeaderType
    ): FeedSection =
        when (referrerSource) {
            // Each fixed source maps to its own FeedSection; only the search source needs per-item
            // data.
            ReferrerSource.REFERRER_APP_PROMO -> FeedSection.AppPromo
            ReferrerSource.REFERRER_ARTICLE_READER -> FeedSection.ArticleReader
            ReferrerSource.REFERRER_BOOKPAGE -> FeedSection.BookPage
            ReferrerSource.REFERRER_CLIENT_GENERATED -> FeedSection.ClientGenerated
            ReferrerSource.REFERRER_HOME -> FeedSection.Home
            ReferrerSource.REFERRER_SAVED_CAROUSEL -> FeedSection.Saved
            // A search referrer carries the search session, the item's analytics id and its
            // position in the carousel.
            ReferrerSource.REFERRER_SEARCH ->
                if (headerType == HeaderType.RecsInSearchType) {
                    // indexOf gives the first matching position, or -1 if the document is not in
                    // the current list. openDocument always passes a document it found in that
                    // list.
                    FeedSection.SearchSection.RecsInSearch(
                        moduleContext.sessionId.toString(),
                        content.analyticsId,
                        moduleContext.label,
                        documents.indexOf(content)
                    )
                } else {
                    FeedSection.SearchSection.SearchResult(
                        moduleContext.sessionId.toString(),
                        content.analyticsId,
                        moduleContext.label,
                        documents.indexOf(content)
                    )
                }

            ReferrerSource.REFERRER_TOP_CHARTS_DOCUMENT -> FeedSection.TopCharts
            // Sources not listed above keep their own id.
            else -> FeedSection.UnknownId(referrerSource.value)
        }

    /**
     * Both card kinds expose isSaved, so the view can bind the save state without checking which
     * kind it has.
     */
    sealed class CarouselItem {
        /**
         * Carousel item type for articles
         */
        data class CarouselArticle(
            private val docId: Int,
            override val isSaved: LiveData<Boolean>,
            val onClick: () -> Unit,
            val onClickSave: () -> Unit,
            private val analyticsId: String?,
            val title: String,
            val description: String?,
            val publisher: String?,
            val readingTime: String?,
            val publisherThumbnailModel: ThumbnailModel?,
            val articleThumbnailModel: ThumbnailModel?,
            val maxTitleAndSubtitleLinesCount: Int
        ) : CarouselItem()

        /**
         * Carousel item type for documents
         */
        data class CarouselDocument(
            private val docId: Int,
            override val isSaved: LiveData<Boolean>,
            val onClick: () -> Unit,
            val onClickSave: () -> Unit,
            private val analyticsId: String?,
            val title: String,
            val titleMaxLineCount: Int,
            val titleMinLineCount: Int,
            val author: String,
            val uploader: String?,
            val rating: Float?,
            private val podcastEpisodeRuntime: String?,
            val readingTime: String?,
            val thumbnailModel: ThumbnailModel?,
            val headerType: CatalogLabel3
        ) : CarouselItem()

        /**
         * Saved state of the item, bound to the ui
         */
        abstract val isSaved: LiveData<Boolean>
    }

    companion object {
        /**
         * Tag passed to logger.w when a carousel position is out of range.
         */
        private const val TAG = "ObdeVioModuleViewModel"
    }
}
