/*
 * Turns a discover module of type "client_document_list_item" into one list row for the module's
 * first document, showing its thumbnail, title, author or uploader, subtitle, restrictions,
 * reading progress and catalog label. Raw API modules are first checked by handles and
 * hasValidData, then wrapped into a CarouselModule by createModule. inflateView and then
 * createViewHolder build the row. bindViewHolder casts the module and holder and hands them to
 * bindModule, and onViewRecycled routes to unbindHolder to stop thumbnail observation. All rows
 * share the thumbnail sizes read once in init, the fragment-scoped ThumbnailViewModel and the
 * binding field that inflateView writes and createViewHolder reads.
 */
package app.discover.list

import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.access2.AccessStateMapper
import app.analytics.SolvirelAnalytics as AppAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.DocumentListItemBinding2
import app.di3.ServiceLocator
import app.discover.modules2.DiscoverModule
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.model.ContentSection
import app.progress.DocumentProgressBinder
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.resources.ResTypeD
import app.documents.ThumbnailModel
import app.ui.model.ThumbnailViewModel
import app.util3.DocUtils
import app.view.util.hide
import app.view.util.setVisible
import com.solvirel.api.models.DiscoverModule as DiscoverModuleData
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.DocumentActionListener
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.app.ui.DocumentRestrictionsPresenter
import com.solvirel.app.ui.Toaster
import com.solvirel.presentation.modules.SeriesListFragment
import javax.inject.Inject

/**
 * Binds a single document list item module, used in series lists and profile page carousels.
 */
class DocumentListItemDelegate(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<DiscoverModule, FilterViewHolder>(fragment, moduleDelegate) {
    /**
     * Filled by ServiceLocator in init. It is attached to every holder as a view and gets
     * podcast-episode documents from bindSubtitle and bindModule.
     */
    @Inject
    lateinit var podcastEpisodeMetadataPresenter: DocumentActionListener
    private val resources: Resources = fragment.resources
    /**
     * Read from the height dimen. Non-square document types use it as thumbnail height, with
     * squareThumbnailSize as width.
     */
    private val regularThumbnailSize: Int
    /**
     * Read from the width dimen. Podcast series, audiobooks and podcast episodes use it for both
     * sides.
     */
    private val squareThumbnailSize: Int
    /**
     * Scoped to the fragment, so all rows share one view model; observations are keyed by holder
     * so unbindHolder can drop a single row's observer.
     */
    private val viewModel: ThumbnailViewModel by fragment.viewModels()

    init {
        regularThumbnailSize = resources.getDimensionPixelSize(DimenRes.list_item_thumbnail_height)
        squareThumbnailSize = resources.getDimensionPixelSize(DimenRes.list_item_thumbnail_width)
        // podcastEpisodeMetadataPresenter is unset until this call, so nothing may use it earlier
        // in construction.
        ServiceLocator.get().inject(this)
    }

    override fun getLayoutResId(): Int {
        return ResTypeD.document_list_item
    }

    override fun canMergeWith(
        oldModule: DiscoverModule,
        newModule: DiscoverModule
    ): Boolean {
        // Both casts throw if either module is not a CarouselModule; modules with equal auxData
        // count as mergeable whatever their documents are.
        return haveSameAuxData(oldModule as CarouselModule, newModule as CarouselModule)
    }

    override fun canPrecede(
        oldModule: DiscoverModule,
        newModule: DiscoverModule
    ): Boolean {
        // Only the serverId of each module's first document is compared.
        return haveSameFirstDocument(oldModule as CarouselModule, newModule as CarouselModule)
    }

    override fun handles(discoverModule: DiscoverModuleData): Boolean {
        // Exact, case-sensitive match on the API module type string.
        return "client_document_list_item" == discoverModule.type
    }

    override fun bindViewHolder(
        module: DiscoverModule,
        holder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // The casts rely on createModule returning a CarouselModule and createViewHolder returning
        // a DocumentListViewHolder.
        bindModule(
            module as CarouselModule,
            holder as DocumentListViewHolder,
            position,
            parentAdapter
        )
    }

    /**
     * Overwritten by each inflateView call and read by the following createViewHolder, so
     * inflateView must run first and the holder wraps the most recently inflated binding.
     */
    private lateinit var binding: DocumentListItemBinding2

    override fun inflateView(parent: ViewGroup): View {
        binding = DocumentListItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun hasValidData(discoverModule: DiscoverModuleData): Boolean {
        val documents = discoverModule.documents
        // Rejects both a null and an empty document list; bindModule reads index 0 and
        // haveSameFirstDocument calls first(), so both depend on this check.
        return documents != null && !documents.isNullOrEmpty()
    }

    override fun onViewRecycled(holder: FilterViewHolder) {
        unbindHolder(holder as DocumentListViewHolder)
    }

    fun haveSameAuxData(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        return oldDiscoverModuleWithMetadata.apiModule.auxData == newDiscoverModuleWithMetadata.apiModule.auxData
    }

    fun haveSameFirstDocument(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        // first() throws NoSuchElementException on an empty list, so both modules must have passed
        // hasValidData.
        return oldDiscoverModuleWithMetadata.apiModule.getDocuments()
            .first().serverId == newDiscoverModuleWithMetadata.apiModule.getDocuments().first().serverId
    }

    override fun createModule(
        discoverModule: DiscoverModuleData, metadata: DiscoverModuleMetadata
    ): CarouselModule {
        // The factory gets this handler along with the raw module and metadata and builds the
        // CarouselModule the other methods cast to.
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDocumentShelfTracker()
    }

    override fun createViewHolder(itemView: View): DocumentListViewHolder {
        return DocumentListViewHolder(binding)
    }

    private fun showDocumentOptions(document: Document, referrer: String) {
        // When the fragment has no activity, the click does nothing.
        fragment.activity?.let { act ->
            DocumentLauncher.Builder.create(act).setReferrer(referrer).setDocument(document).open()
        }
    }

    private fun observeDocumentModel(document: Document, holder: DocumentListViewHolder) {
        // The callback writes each emitted ThumbnailModel into this holder's thumbnail view; it is
        // bound to the fragment's view lifecycle and keyed by holder.
        viewModel.observeThumbnail(
            document.serverId,
            fragment.viewLifecycleOwner,
            { thumbnailModel: ThumbnailModel? ->
                holder.thumbnailView.model = thumbnailModel
            },
            holder
        )
    }

    /**
     * Order matters: base recycling runs first, then the holder's observer is removed so it stops
     * writing into a reused view, then the model is cleared so the old thumbnail does not show.
     */
    fun unbindHolder(holder: DocumentListViewHolder) {
        super.onViewRecycled(holder)
        viewModel.unobserveThumbnail(holder)
        holder.thumbnailView.model = null
    }

    private fun bindThumbnail(
        holder: DocumentListViewHolder,
        document: Document,
        height: Int,
        width: Int
    ) {
        holder.thumbnailView.apply {
            thumbnailHeight = height
            thumbnailWidth = width
            setVisible()
        }
        observeDocumentModel(document, holder)
    }

    private fun bindSubtitle(
        document: Document,
        holder: DocumentListViewHolder,
        showPageCount: Boolean
    ) {
        // This branch leaves the subtitle view's text and visibility untouched and passes the
        // document to the presenter instead.
        if (document.isPodcastEpisode && !showPageCount) {
            podcastEpisodeMetadataPresenter.onDocumentShared(document)
        } else {
            val subtitleText = DocUtils.getSubtitleText(document)
            // showPageCount picks page-count text over reading-time text; bindModule always passes
            // false, so rows show reading time.
            val pageCount =
                if (showPageCount) DocUtils.getPageCountText(document) else DocUtils.getReadingTimeDescription(
                    SolvirelApp.getInstance().resources,
                    document
                )
            // An empty pageCount gives subtitleText alone; otherwise both are joined through
            // document_subtitle_format.
            val subtitle =
                if (!TextUtils.isEmpty(pageCount)) SolvirelApp.getInstance().resources.getString(
                    AppResourceIds.document_subtitle_format,
                    subtitleText,
                    pageCount
                ) else subtitleText
            holder.subtitleText.setVisible()
            holder.subtitleText.text = subtitle
        }
    }

    fun bindModule(basicModule: CarouselModule, holder: DocumentListViewHolder, position: Int, parentAdapter: AnalyticsAdapter) {
        val moduleData: DiscoverModuleData = basicModule.moduleData
        // Only the first document is bound; any others in the module are ignored.
        val document: Document = moduleData.getDocuments()[0]
        // Built from the module's view event listener and API type, and shared by both click
        // listeners below.
        val referrer: String = AppAnalytics.BookPageAnalytics.eventNameWithSuffix(basicModule.metadata.viewEventListener, basicModule.apiModule.type)
        val auxData = moduleData.auxData
        // Tells the restrictions presenter which content section the row belongs to.
        val source = if (fragment is SeriesListFragment) ContentSection.SERIES_LIST else ContentSection.PROFILE_PAGE_CAROUSEL
        val documentRestrictionsPresenter = DocumentRestrictionsPresenter(holder.restrictionsView, source)
        // Attached before bindSubtitle and the author branch call onDocumentShared or
        // onDocumentOpened on the presenter.
        podcastEpisodeMetadataPresenter.attachView(holder)
        documentRestrictionsPresenter.showRestrictions(document)
        // apply styling
        holder.thumbnailView.scaleType = null
        // The first matching flag wins. Podcast series, audiobooks and episodes get square×square,
        // the other types get regular height × square width. An article with neither a regular nor
        // a square image matches nothing, so bindThumbnail is not called and the view's visibility
        // and model are not set here.
        if (document.isPodcastSeries) {
            bindThumbnail(holder, document, squareThumbnailSize, squareThumbnailSize)
        } else if (document.isIssue) {
            bindThumbnail(holder, document, regularThumbnailSize, squareThumbnailSize)
        } else if (document.isCanonical) {
            bindThumbnail(holder, document, regularThumbnailSize, squareThumbnailSize)
        } else if (document.isBook) {
            bindThumbnail(holder, document, regularThumbnailSize, squareThumbnailSize)
        } else if (document.isAudioBook) {
            bindThumbnail(holder, document, squareThumbnailSize, squareThumbnailSize)
        } else if (document.isPodcastEpisode) {
            bindThumbnail(holder, document, squareThumbnailSize, squareThumbnailSize)
        } else if (document.isUgc) {
            bindThumbnail(holder, document, regularThumbnailSize, squareThumbnailSize)
        } else if (document.isSheetMusic) {
            bindThumbnail(holder, document, regularThumbnailSize, squareThumbnailSize)
        } else if (document.isArticle && (document.hasRegularImage() || document.hasSquareImage())) {
            bindThumbnail(holder, document, regularThumbnailSize, squareThumbnailSize)
            // Only articles get CENTER_CROP; the reset to null above stops it carrying over to a
            // recycled row of another type.
            holder.thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // A long press shows the full title as a long toast, and returning true consumes the
        // event.
        holder.thumbnailView.setOnLongClickListener { v: View? ->
            Toaster.toast(
                document.title,
                Toast.LENGTH_LONG
            )
            true
        }
        holder.thumbnailView.setOnClickListener(View.OnClickListener { v: View? ->
            showDocumentOptions(document, referrer)
        })
        holder.titleText.setText(document.title)
        // UGC shows the uploader with the author names, episodes hide the uploader and leave
        // authorText as it was, series hide both, and every other type shows author names.
        if (document.isUgc) {
            holder.authorText.hide()
            holder.uploadedBy.setVisible()
            holder.uploadedBy.setUsername(DocUtils.getAuthorNames(document))
        } else if (document.isPodcastEpisode) {
            holder.uploadedBy.hide()
            podcastEpisodeMetadataPresenter.onDocumentOpened(document)
        } else if (document.isPodcastSeries) {
            holder.uploadedBy.hide()
            holder.authorText.hide()
        } else {
            holder.uploadedBy.hide()
            holder.authorText.setVisible()
            holder.authorText.text = DocUtils.getAuthorNames(document)
        }
        holder.documentView.setDocument(
            document,
            AppAnalytics.LibraryAnalytics.LibraryItemSource.list_item
        )
        bindSubtitle(document, holder, false)
        // The progress bar appears only when auxData has this key; the binder then sets its
        // visibility and progress from the document.
        if (auxData.containsKey("list_item_reading_progress")) {
            val progressBinder = DocumentProgressBinder(holder.progressBar, document)
            progressBinder.updateVisibilityAndProgress()
        } else {
            holder.progressBar.hide()
        }
        holder.infoLayout.hide()
        holder.itemView.setOnClickListener { showDocumentOptions(document, referrer) }
        // Finished text is set only for audiobooks; other rows keep whatever text the view already
        // had.
        if (document.isAudioBook) {
            holder.finishedStateView.setFinishedText(SolvirelApp.getInstance().getString(AppResourceIds.audiobook_finished_text))
        }
        // Derived from catalog tier, unlocked flag and canonical flag; a null result passes a null
        // label type to the label view.
        val resolvePlanAccessState = AccessStateMapper.resolvePlanAccessState(
            document.catalogTier,
            document.isUnlocked,
            document.isCanonical
        )
        holder.catalogLabel.setLabelType(resolvePlanAccessState?.labelType)
    }
}
