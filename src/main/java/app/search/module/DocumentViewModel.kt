package app.search.module

import android.content.res.Resources
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.access2.AccessStateMapper
import app.browse.ModuleContext
import app.browse.ModuleViewModel
import app.di3.ServiceLocator
import app.discovery.events.AccountTabs
import app.discovery.events.DocEvents
import app.docs.filter.SaveConfirmation
import app.documents.ImageCrop
import app.documents.ThumbnailModel
import app.documents.fromDocument
import app.ui.format.FlowLiveDataHolder
import app.model.ContentSection
import app.model.DocumentDrmState
import app.model.DocumentMetadata
import app.model.FeedSection
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SearchResultDocumentModuleEntity
import app.model.StarRating
import app.resid.ColorRes
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.resources.PluralsRes
import app.subscription.DateUtils
import app.subscription.isAudiobook
import app.subscription.isMembershipContent
import app.subscription.isPodcastEpisode
import dev.features.JalmeZaSettings
import javax.inject.Inject
import kotlinx.coroutines.launch
import survey.model.AverageRatingStarModel
import survey.model.RatingInfo
import survey.model.RatingLabelModel

/**
 * View model for a search result document module.
 *
 * Handles saved state, restriction info, and document activation.
 */
class DocumentViewModel(private val moduleContext: ModuleContext) : ModuleViewModel<ModuleEntity>() {

    /**
     * These lateinit fields are read inside coroutines launched by the methods below, so each must
     * be assigned before those methods run; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var caseToToggleDocPrilaRix: SaveConfirmation

    @Inject
    lateinit var caseToNavigateToContentPreview: DocEvents

    @Inject
    lateinit var caseToNavigateDocumentRestrictionInformationDialog: AccountTabs

    @Inject
    lateinit var analyticsTracker: JalmeZaSettings

    /**
     * Source of every string, plural and pixel dimension this view model produces, from the
     * restriction label to the thumbnail size.
     */
    @Inject
    lateinit var resources: Resources

    /**
     * Also passed inside DocViewInfo when navigateToContentPreview launches, so the preview
     * receives the module type along with the document.
     */
    override val moduleType = ModuleType.CLIENT_SEARCH_RESULT_DOCUMENT
    /**
     * Returns the constructor's moduleContext; navigateToContentPreview reads its sessionId and
     * toggleDocPrilaRix reads its settings.
     */
    override val repository: ModuleContext get() = moduleContext

    private val mutableTitle = MutableLiveData<String?>()
    val title: LiveData<String?> = mutableTitle

    /**
     * Set by bindModule to 2 when the module is an overview or the document is neither an
     * audiobook nor a podcast episode, and to 1 otherwise.
     */
    private val mutableDocumentKind = MutableLiveData<Int?>()
    private val documentKind: LiveData<Int?> = mutableDocumentKind

    private val mutableSubtitle = MutableLiveData<String?>()
    val subtitle: LiveData<String?> = mutableSubtitle

    private val mutableDescription = MutableLiveData<String?>()
    val description: LiveData<String?> = mutableDescription

    private val mutableWarning = MutableLiveData<String?>()
    private val warning: LiveData<String?> = mutableWarning

    /**
     * Holds the uploaded_by string built from the module's uploader, or null when there is no
     * uploader.
     */
    private val mutableDetail = MutableLiveData<String?>()
    val detail: LiveData<String?> = mutableDetail

    /**
     * Written in bindModule before the width and height slots, because those are computed from the
     * value stored here.
     */
    private val mutableCoverState = MutableLiveData<ThumbnailModel?>()
    val selectedResult: LiveData<ThumbnailModel?> = mutableCoverState

    /**
     * bindModule points this holder at the module's isSaved flow on every bind, so events follow
     * the most recently bound module.
     */
    private val eventChannel = FlowLiveDataHolder<Any>()
    val events: LiveData<Any> = eventChannel

    /**
     * bindModule fills this with the restriction label from kindLabel, which is null for
     * DocumentPending.
     */
    private val mutableAuthors = MutableLiveData<String?>()
    val authors: LiveData<String?> = mutableAuthors

    /**
     * Receives the restriction badge drawable id from kindBadgeRes, or null when the state shows
     * no badge.
     */
    private val mutableSource = MutableLiveData<Int?>()
    val source: LiveData<Int?> = mutableSource

    /**
     * Receives the restriction icon tint color id from kindIconRes; every state maps to a value,
     * so it is never null after a bind.
     */
    private val mutableRating = MutableLiveData<Int?>()
    val rating: LiveData<Int?> = mutableRating

    /**
     * Receives the thumbnail width in pixels from imageWidthPx, or null when no thumbnail model
     * was produced.
     */
    private val mutableLanguage = MutableLiveData<Int?>()
    val language: LiveData<Int?> = mutableLanguage

    /**
     * Receives the thumbnail height in pixels from imageHeightPx, or null when no thumbnail model
     * was produced.
     */
    private val mutableFormat = MutableLiveData<Int?>()
    val format: LiveData<Int?> = mutableFormat

    /**
     * progress, downloadStatus, pageCount and fileSize form the rating slots; after any bind at
     * most one of them is non-null, and pageCount is always set to null.
     */
    private val mutableProgress = MutableLiveData<RatingInfo?>()
    val progress: LiveData<RatingInfo?> = mutableProgress

    private val mutableDownloadStatus = MutableLiveData<AverageRatingStarModel?>()
    val downloadStatus: LiveData<AverageRatingStarModel?> = mutableDownloadStatus

    private val mutablePageCount = MutableLiveData<Any?>()
    private val pageCount: LiveData<Any?> = mutablePageCount

    private val mutableFileSize = MutableLiveData<RatingLabelModel?>()
    val fileSize: LiveData<RatingLabelModel?> = mutableFileSize

    private val mutableImageSize = MutableLiveData<Any?>()
    val imageSize: LiveData<Any?> = mutableImageSize

    /**
     * Runs once, at construction, before any module is bound.
     */
    init {
        ServiceLocator.get().setModule(this)
    }

    /**
     * Update rating state based on the provided StarRating.
     */
    private fun updateDownloadStatus(rating: StarRating) {
        // Each branch fills at most one rating slot and clears the other three, so switching
        // between rating kinds across binds leaves no stale value behind.
        when (rating) {
            is StarRating.CurrentUserStarRating -> {
                // The user's own rating is converted to a Float for RatingInfo.
                mutableProgress.value = RatingInfo(rating.rating.toFloat())
                mutableDownloadStatus.value = null
                mutablePageCount.value = null
                mutableFileSize.value = null
            }
            is StarRating.AverageStarRating -> {
                mutableProgress.value = null
                val count = rating.ratingsCount
                // The plural form is chosen by count, and count is also passed as a text argument;
                // with an English locale, 1 selects the singular form and 12 the plural form with
                // "12" inserted.
                val countStr = resources.getQuantityString(PluralsRes.ratings_count, count, count.toString())
                mutableDownloadStatus.value = AverageRatingStarModel(rating.averageRating, countStr)
                mutablePageCount.value = null
                mutableFileSize.value = null
            }
            is StarRating.PercentageUpVoteRating -> {
                mutableProgress.value = null
                mutableDownloadStatus.value = null
                mutablePageCount.value = null
                // The percentage is turned into text and combined with the plural-formatted total
                // count in the upvote_percentage_of_ratings string; for example, 85 and 40 produce
                // one label holding both values.
                val upVote = rating.upVotePercent.toString()
                val totalTotal = resources.getQuantityString(
                    PluralsRes.ratings_count,
                    rating.totalRatingsCount,
                    rating.totalRatingsCount,
                )
                mutableFileSize.value = RatingLabelModel(
                    resources.getString(AppResourceIds.upvote_percentage_of_ratings, upVote, totalTotal)
                )
            }
            else -> {
                // Any other StarRating subtype shows no rating, so all four slots are cleared.
                mutableProgress.value = null
                mutableDownloadStatus.value = null
                mutablePageCount.value = null
                mutableFileSize.value = null
            }
        }
    }

    /**
     * Update the detail line from the bound module's uploader.
     */
    private fun updateDetail() {
        // The warning slot is cleared on every bind before the detail line is set.
        mutableWarning.value = null
        // Reads the view model's module property rather than bindModule's argument; a module of
        // any other type makes this cast throw ClassCastException.
        val uploader = (module as SearchResultDocumentModuleEntity).uploader
        mutableDetail.value = uploader?.let { resources.getString(AppResourceIds.uploaded_by, it) }
    }

    /**
     * Selects the description text by metadata variant: both count variants pass the count as the
     * plural quantity and as the format argument, and Empty yields null.
     */
    private fun formatSubtitle(metadata: DocumentMetadata): String? = when (metadata) {
        is DocumentMetadata.Text -> metadata.text
        is DocumentMetadata.PluralCount -> resources.getQuantityString(PluralsRes.metadata_plural_count, metadata.count, metadata.count)
        is DocumentMetadata.Count -> resources.getQuantityString(PluralsRes.metadata_count, metadata.count, metadata.count)
        is DocumentMetadata.Empty -> null
    }

    // Tint of the restriction icon for the given state.
    private fun kindIconRes(state: DocumentDrmState): Int = when (state) {
        is DocumentDrmState.DocumentPending -> ColorRes.restriction_icon_default
        is DocumentDrmState.DocumentOffline,
        is DocumentDrmState.DrmRevoked,
        is DocumentDrmState.DocumentSynced,
        is DocumentDrmState.DocumentRemoved,
        is DocumentDrmState.DocumentDownloaded,
        is DocumentDrmState.DocumentThrottled ->
            ColorRes.restriction_icon_muted
        is DocumentDrmState.DrmUnlocked,
        is DocumentDrmState.DrmLicensed,
        is DocumentDrmState.DocumentReady,
        is DocumentDrmState.DrmExpiringIn,
        is DocumentDrmState.DocumentExpiring,
        is DocumentDrmState.MoveToPlus ->
            ColorRes.restriction_icon_default
    }

    /**
     * Picks the badge icon for the restriction state. Returns `null` if
     * the state does not show a badge.
     */
    private fun kindBadgeRes(state: DocumentDrmState): Int? = when (state) {
        is DocumentDrmState.DocumentPending -> null
        is DocumentDrmState.DocumentOffline,
        is DocumentDrmState.DrmRevoked,
        is DocumentDrmState.DocumentSynced,
        is DocumentDrmState.DocumentRemoved,
        is DocumentDrmState.DrmUnlocked -> DrawableIds.ic_restriction_unavailable
        is DocumentDrmState.DocumentThrottled,
        is DocumentDrmState.DocumentDownloaded,
        is DocumentDrmState.DrmLicensed,
        is DocumentDrmState.DrmExpiringIn -> DrawableIds.ic_restriction_limited
        is DocumentDrmState.MoveToPlus -> DrawableIds.ic_restriction_moving
        is DocumentDrmState.DocumentReady,
        is DocumentDrmState.DocumentExpiring -> DrawableIds.ic_restriction_scheduled
    }

    // Label text for the restriction state; `null` when no label is shown.
    private fun kindLabel(state: DocumentDrmState): String? = when (state) {
        is DocumentDrmState.DocumentPending -> null
        is DocumentDrmState.DocumentOffline ->
            resources.getString(AppResourceIds.restriction_document_offline)
        is DocumentDrmState.DrmRevoked ->
            resources.getString(AppResourceIds.restriction_drm_revoked)
        is DocumentDrmState.DocumentSynced ->
            resources.getString(AppResourceIds.restriction_document_synced)
        is DocumentDrmState.DocumentReady ->
            resources.getString(AppResourceIds.restriction_document_ready)
        is DocumentDrmState.DocumentRemoved ->
            resources.getString(AppResourceIds.restriction_document_removed)
        is DocumentDrmState.DocumentExpiring ->
            resources.getString(
                AppResourceIds.restriction_document_expiring,
                DateUtils.formatDateTime(state.expiringOnSeconds),
            )
        is DocumentDrmState.DocumentThrottled ->
            HtmlCompat.fromHtml(
                resources.getString(
                    AppResourceIds.restriction_document_throttled,
                    DateUtils.formatDateTime(state.availableOnSeconds),
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT,
            ).toString()
        is DocumentDrmState.DocumentDownloaded ->
            resources.getString(AppResourceIds.restriction_document_downloaded)
        is DocumentDrmState.DrmUnlocked ->
            resources.getString(AppResourceIds.restriction_drm_unlocked)
        is DocumentDrmState.DrmLicensed ->
            resources.getString(AppResourceIds.restriction_drm_licensed)
        is DocumentDrmState.DrmExpiringIn ->
            resources.getQuantityString(
                PluralsRes.expiring_in_days,
                state.remainingDays,
                state.remainingDays,
            )
        is DocumentDrmState.MoveToPlus ->
            resources.getString(
                AppResourceIds.restriction_move_to_plus,
                DateUtils.formatDate(state.transitionDate),
            )
    }

    // Thumbnail height in pixels for the thumbnail's crop type.
    private fun imageHeightPx(thumbnail: ThumbnailModel): Int {
        // Each crop type selects a dimension resource; SQUARE_FIXED_WIDTH returns thumbnail_width
        // here and in imageWidthPx, so that square takes the width dimension on both sides, while
        // SQUARE_FIXED_HEIGHT takes thumbnail_height on both.
        val res = when (thumbnail.imageRatioType) {
            ImageCrop.CUSTOM_WIDTH_AND_HEIGHT -> DimenRes.thumbnail_height
            ImageCrop.SQUARE_FIXED_WIDTH -> DimenRes.thumbnail_width
            ImageCrop.SQUARE_FIXED_HEIGHT -> DimenRes.thumbnail_height
            ImageCrop.PORTRAIT_FIXED_HEIGHT,
            ImageCrop.PORTRAIT_FIXED_WIDTH -> DimenRes.thumbnail_portrait_height
        }
        // getDimensionPixelSize converts the dimension to a whole number of pixels for the current
        // display.
        return resources.getDimensionPixelSize(res)
    }

    /**
     * Width counterpart of imageHeightPx; CUSTOM_WIDTH_AND_HEIGHT pairs thumbnail_width here with
     * thumbnail_height there, and both portrait crops use the portrait width.
     */
    private fun imageWidthPx(thumbnail: ThumbnailModel): Int {
        val res = when (thumbnail.imageRatioType) {
            ImageCrop.CUSTOM_WIDTH_AND_HEIGHT,
            ImageCrop.SQUARE_FIXED_WIDTH -> DimenRes.thumbnail_width
            ImageCrop.SQUARE_FIXED_HEIGHT -> DimenRes.thumbnail_height
            ImageCrop.PORTRAIT_FIXED_HEIGHT,
            ImageCrop.PORTRAIT_FIXED_WIDTH -> DimenRes.thumbnail_portrait_width
        }
        return resources.getDimensionPixelSize(res)
    }

    fun navigateToContentPreview() {
        viewModelScope.launch {
            // The module is cast when the coroutine runs, so the preview uses whichever module is
            // bound at that moment.
            val mod = module as SearchResultDocumentModuleEntity
            val docId = mod.document.id
            // The search result is built from the module's subtitle, name, author name and
            // priority, and the module name is also passed separately in DocViewInfo.
            val searchResult = FeedSection.SearchSection.SearchResult(
                mod.subtitle,
                mod.name,
                mod.authorName,
                mod.priority,
            )
            // The session id is turned into text by the string template before being placed in
            // DocViewInfo.
            val sessionId = repository.sessionId
            caseToNavigateToContentPreview.launch(
                DocEvents.DocViewInfo(docId, searchResult, moduleType, false, "$sessionId", mod.name)
            )
        }
    }

    /**
     * Launches caseToToggleDocPrilaRix with the bound document's id, the repository settings and a
     * false flag; no LiveData here is updated directly.
     */
    fun toggleDocPrilaRix() {
        viewModelScope.launch {
            val mod = module as SearchResultDocumentModuleEntity
            caseToToggleDocPrilaRix.launch(
                SaveConfirmation.SaveConfirmationParams.ByDocIdParams(
                    mod.document.id,
                    repository.settings,
                    false,
                )
            )
        }
    }

    /**
     * Launches the restriction information dialog case for the SEARCH content section; it needs no
     * module data.
     */
    fun openSearchDialog() {
        viewModelScope.launch {
            caseToNavigateDocumentRestrictionInformationDialog.launch(ContentSection.SEARCH)
        }
    }

    /**
     * Any module that is not a SearchResultDocumentModuleEntity makes this cast throw
     * ClassCastException.
     */
    override fun onModuleChanged(module: ModuleEntity) {
        bindModule(module as SearchResultDocumentModuleEntity)
    }

    /**
     * Sets every LiveData slot inside one coroutine on viewModelScope, so observers see the values
     * for a single module; the cover must be set before the width and height are read back from
     * selectedResult.
     */
    protected fun bindModule(module: SearchResultDocumentModuleEntity) {
        viewModelScope.launch {
            val document = module.document
            mutableTitle.value = document.title
            // Example: a podcast episode that is not an overview gives 1, and the same episode in
            // an overview module gives 2.
            mutableDocumentKind.value = if (module.isOverview || !document.isAudiobook() && !document.isPodcastEpisode()) 2 else 1
            mutableSubtitle.value = module.subtitle
            // The restriction state drives three slots: its label goes to authors, its badge to
            // source and its tint to rating.
            mutableAuthors.value = kindLabel(module.restriction)
            mutableSource.value = kindBadgeRes(module.restriction)
            mutableRating.value = kindIconRes(module.restriction)
            mutableCoverState.value = fromDocument(document)
            mutableDescription.value = formatSubtitle(module.metadata)
            // Reads the thumbnail stored two lines above; if fromDocument returned null, both
            // width and height become null.
            mutableLanguage.value = selectedResult.value?.let { imageWidthPx(it) }
            mutableFormat.value = selectedResult.value?.let { imageHeightPx(it) }
            updateDetail()
            // A module with no rating clears all four rating slots, matching the else branch of
            // updateDownloadStatus.
            module.rating?.let { updateDownloadStatus(it) } ?: run {
                mutableProgress.value = null
                mutableDownloadStatus.value = null
                mutablePageCount.value = null
                mutableFileSize.value = null
            }
            // Rebinding replaces the flow behind events with the new module's isSaved flow.
            eventChannel.setFlow(module.isSaved)
            // imageSize carries the access state resolved from the document's crosslink brand,
            // catalog tier, unlock and membership flags.
            mutableImageSize.value = AccessStateMapper.resolveAccessState(
                document.crosslinkFrom,
                document.catalogTier,
                document.isUnlocked,
                document.isMembershipContent,
            )
        }
    }
}
