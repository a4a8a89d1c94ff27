/*
 * Renders a discover module whose type is "hero_document" as one featured document card with
 * kicker, title, author, thumbnail and action button, plus rating, subtitle and save controls when
 * the layout has them. bindViewHolder fills a holder from the first document of the API module and
 * wires three click paths; each logs a recommendation click and then opens the document through
 * DocumentLauncher. Only the action button opens for direct reading, and only after
 * hidden-document and access checks. Thumbnail images come from the fragment-scoped
 * ThumbnailViewModel: binding a server id starts observing through thumbnailListener, and
 * recycling stops it. maxLinesSeen is state shared by every holder this handler binds.
 */
package discover.hero

import locked.RestrictionStrategyManager
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import app.analytics.SolvirelAnalytics.ModuleAnalytics
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.app.ui.dialogs.DialogShortcuts
import com.solvirel.presentation.thumbnail.ThumbnailView
import device.ScreenSize
import app.layout.PageSizeMode
import extensions.showPodcastOldPlayerError
import app.discover.modules2.FilterListener
import app.discover.modules2.DiscoverModule as ModuleData
import app.discover.modules2.ModuleHandler
import app.analytics.recycler.AnalyticsAdapter
import res.R
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.injection2.UserManager
import app.util3.DocUtils
import app.ui.model.ThumbnailViewModel
import java.util.UUID

class HeroDocumentModuleHandler(
    fragment: Fragment,
    moduleDelegate: FilterListener,
) : ModuleHandler<CarouselModule, HeroDocumentViewHolder>(fragment, moduleDelegate) {

    /**
     * Scoped to the fragment, so one instance serves every holder this handler binds.
     */
    private val viewModel: ThumbnailViewModel by fragment.viewModels()

    override fun handles(module: DiscoverModule): Boolean {
        return "hero_document" == module.type
    }

    override fun getLayoutResId(): Int {
        return R.layout.module_hero_document
    }

    override fun bindViewHolder(
        module: CarouselModule,
        holder: HeroDocumentViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        val apiModel = module.apiModule
        // first() throws on an empty list; hasValidData is the check that requires a non-null
        // first document.
        val document = apiModel.documents.first()
        val trackingId = module.metadata.trackingId
        val documentId = document.analyticsId

        // Phones get their own kicker string resource; other screen sizes use the general one.
        val kickerText = if (ScreenSize.isPhone()) {
            fragment.getString(R.string.hero_document_kicker_phone)
        } else {
            fragment.getString(R.string.hero_document_kicker)
        }

        holder.kickerView.text = kickerText

        holder.titleView.text = document.title
        holder.authorView.text = fragment.getString(R.string.by_person, document.firstAuthorOrPublisherName)
        // Ends up in thumbnailListener.onDocumentBound, which starts observing the thumbnail model
        // for this server id.
        holder.bindServerId(document.serverId)
        holder.thumbnail.onLongClickListener = object : ThumbnailView.OnThumbnailLongClickListener {
            override fun onThumbnailLongClick(thumbnail: ThumbnailView, serverId: Int) {
                viewModel.showThumbnailToast(serverId)
            }
        }

        holder.thumbnail.setOnClickListener(View.OnClickListener { v -> onThumbnailClicked(trackingId, documentId, this, document, v) })

        // Reads maxLines before it is overwritten below and keeps the largest value seen so far;
        // e.g. binds reading 3 and then 2 leave 3, which then applies to every non-square title.
        if (maxLinesSeen < holder.titleView.maxLines) {
            maxLinesSeen = holder.titleView.maxLines
        }

        // A square fixed-height thumbnail limits the title to a single line, whatever maxLinesSeen
        // holds.
        val maxLines = if (holder.thumbnail.aspectRatioType === PageSizeMode.SQUARE_FIXED_HEIGHT) {
            1
        } else {
            maxLinesSeen
        }

        holder.titleView.maxLines = maxLines

        holder.itemView.setOnClickListener { v -> onItemClicked(trackingId, documentId, this, document, v) }

        // Audiobooks get the listen label, all other documents the read label.
        holder.actionButton.text = when (document.isAudioBook) {
            true -> fragment.getString(R.string.listen_now)
            false -> fragment.getString(R.string.read_now)
        }
        holder.actionButton.setOnClickListener { v -> onActionClicked(trackingId, documentId, this, document, v) }

        // Runs on every bind, so rebinding the same holder logs another view.
        ModuleAnalytics.logRecommendationView(trackingId, documentId)

        // These views may be absent from the layout:
        holder.saveIcon?.setDocument(document, heroDocumentType)

        // Shown only when a rating exists with an average of at least 4; e.g. 3.9 or no rating
        // sets GONE, which also removes the bar's space.
        holder.ratingBar?.run {
            val rating = document.rating
            if (rating != null && rating.averageRating >= 4) {
                this.rating = rating.averageRating
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // hasValidData requires this subtitle to be non-empty.
        holder.subtitleView?.apply {
            text = module.apiModule.subtitle
        }

        holder.saveButton?.setDocument(document, heroDocumentType)
    }

    /**
     * A null document list, a null first document or an empty or null subtitle all make the module
     * invalid.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        return discoverModule.documents?.firstOrNull() != null && !TextUtils.isEmpty(discoverModule.subtitle)
    }

    override fun onViewRecycled(holder: HeroDocumentViewHolder) {
        super.onViewRecycled(holder)
        // notifyBound reaches thumbnailListener.onHolderBound, which stops observing for this
        // holder and clears the thumbnail so a reused view does not keep the old image.
        holder.notifyBound()
    }

    override fun createModule(
        module: DiscoverModule,
        callbacks: ModuleData.DiscoverModuleMetadata?
    ): CarouselModule {
        // The tracker keeps the API module and the metadata whose trackingId bindViewHolder passes
        // to every analytics call.
        return DiscoverTrackerFactory(this, module, callbacks).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): HeroDocumentViewHolder {
        // Every holder gets the same delegate, which routes through this handler's viewModel.
        return HeroDocumentViewHolder(itemView, thumbnailListener)
    }

    /**
     * Belongs to the handler, not to a holder, and never decreases.
     */
    private var maxLinesSeen: Int = 0

    // Observes the thumbnail model while a holder shows a document and releases it on recycle.
    private val thumbnailListener: HeroDocumentViewHolder.ThumbnailDelegate =
        object : HeroDocumentViewHolder.ThumbnailDelegate {
            override fun onHolderBound(thumbnail: ThumbnailView, holder: HeroDocumentViewHolder) {
                // Cancels the observation keyed by this holder before clearing the model, so a
                // late update cannot refill it.
                viewModel.unobserveThumbnail(holder)
                thumbnail.model = null
            }

            override fun onDocumentBound(
                serverId: Int,
                thumbnail: ThumbnailView,
                holder: HeroDocumentViewHolder,
            ) {
                // Tied to the fragment's view lifecycle and keyed by holder so
                // unobserveThumbnail(holder) can cancel it; each update sets the model on this
                // thumbnail.
                viewModel.observeThumbnail(
                    serverId,
                    fragment.viewLifecycleOwner,
                    { model -> thumbnail.model = model },
                    holder
                )
            }
        }

    /**
     * readNow is passed as direct reading; the referrer is always "hero_document".
     */
    fun openDocument(document: Document, readNow: Boolean) {
        DocumentLauncher.Builder.create(fragment.requireActivity())
            .setDocument(document)
            .setTitle(document.title)
            .setReferrer("hero_document")
            .setDirectReading(readNow)
            .open()
    }

    private companion object {
        /**
         * Source tag given to both the save icon and the save button.
         */
        private val heroDocumentType = LibraryItemSource.hero_document
        /**
         * Takes the handler as a parameter because the companion has no handler instance of its
         * own.
         */
        private fun onActionClicked(
            trackingId: UUID,
            documentId: String?,
            module: HeroDocumentModuleHandler,
            document: Document,
            v: View?
        ) {
            ModuleAnalytics.logRecommendationClick(trackingId, documentId)
            // The click is logged even when the fragment is detached; only the dialog, error and
            // open steps need an attached fragment.
            if (module.fragment.isAdded) {
                val accessStrategy = RestrictionStrategyManager.getStrategy(
                    document,
                    UserManager.getInstance().getAccountInfo()
                )
                // Hidden documents are checked first, so they get the wait dialog even when the
                // access strategy would allow them.
                if (DocUtils.isHiddenDocument(document)) {
                    DialogShortcuts.showTitleAndMessage(
                        R.string.must_wait_title, R.string.must_wait_description,
                        module.fragment.parentFragmentManager, "HeroDocumentModuleHandler"
                    )

                } else if (!accessStrategy.isAllowed()) {
                    // Reached only for documents that are not hidden and whose access strategy for
                    // the current account disallows access.
                    module.fragment.requireActivity().showPodcastOldPlayerError()
                } else {
                    module.openDocument(document, true)
                }
            }
        }

        /**
         * Opens without direct reading and without the isAdded, hidden or access checks the action
         * button makes.
         */
        private fun onThumbnailClicked(
            trackingId: UUID,
            documentId: String?,
            module: HeroDocumentModuleHandler,
            document: Document,
            v: View?
        ) {
            ModuleAnalytics.logRecommendationClick(trackingId, documentId)
            module.openDocument(document, false)
        }

        private fun onItemClicked(
            trackingId: UUID,
            documentId: String?,
            module: HeroDocumentModuleHandler,
            document: Document,
            v: View?
        ) {
            ModuleAnalytics.logRecommendationClick(trackingId, documentId)
            module.openDocument(document, false)
        }
    }
}
