/*
 * Shows a discover-feed module as a "latest from" date line and a grid of up to four document
 * thumbnails, and turns a tap on the module into a document action. The handler claims modules by
 * one type string and inflates a binding that the view holder is then built from, so inflateView
 * must run before createViewHolder. bindModule thins the documents with selectDocuments (one per
 * publisher, one episode per canonical document, newest first) and lays out thumbnails and
 * placeholders by how many remain. The same selection decides merging: two modules merge when
 * their first four selected ids match.
 */
package app.discover.following

import actions.DocumentItemAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.ModuleFollowingRecentsBinding
import app.discover.modules2.DiscoverModule as DiscoverModuleWithMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.DimenRes
import app.resources.R
import app.resources.ResTypeD
import app.ui.model.ThumbnailViewModel
import app.util3.DateFormatUtils
import app.view.util.ViewUtils
import com.solvirel.api.models.Document
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.ui.ListItemSelectionOverlay
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.TextView

class FollowingRecentsModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<CarouselModule, FilterViewHolder>(fragment, moduleDelegate) {
    private companion object {
        /**
         * Caps the ids compared in hasSameDocumentIds; it equals the four thumbnail slots that
         * bindModule fills through orderedViews.
         */
        private const val MAX_DISPLAYED_DOCUMENTS = 4
    }

    /**
     * Set by inflateView and read by createViewHolder, so a holder wraps whichever binding was
     * inflated last; the two calls must happen in that order for each view.
     */
    private lateinit var binding: ModuleFollowingRecentsBinding

    /**
     * Scoped to the fragment by viewModels(), so every holder bound by this handler observes
     * thumbnails through one shared instance.
     */
    val viewModel: ThumbnailViewModel by fragment.viewModels()

    override fun handles(discoverModule: DiscoverModule): Boolean {
        return "client_library_following_recents" == discoverModule.type
    }

    override fun getLayoutResId(): Int {
        return ResTypeD.module_following_recents
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        // Only a null list fails; an empty list passes, and bindModule then shows both
        // placeholders with no thumbnails and no date line.
        return discoverModule.documents != null
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleWithMetadata.DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    override fun inflateView(parent: ViewGroup): View {
        binding =
            ModuleFollowingRecentsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun createViewHolder(itemView: View): ViewHolder {
        // The itemView argument is ignored; the holder reads its views from the binding stored by
        // the last inflateView call.
        return ViewHolder(binding)
    }

    override fun bindViewHolder(
        module: CarouselModule,
        viewHolder: FilterViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        // The cast requires the holder to come from createViewHolder; any other FilterViewHolder
        // subclass throws ClassCastException here.
        bindModule(
            module = module,
            viewHolder = viewHolder as ViewHolder,
            adapter = adapter,
            position = position
        )
    }

    fun bindModule(
        module: CarouselModule,
        viewHolder: ViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        val documents = module.moduleData.documents
        // A missing release time counts as 0, so an undated document is picked only when no
        // document has a date. Picking uses the seconds field, while the date shown below comes
        // from the millis field of the same document.
        val newestDocument = documents.maxByOrNull { it.releasedAtDateMidnightUtcSeconds ?: 0L }

        // Hidden first so a recycled holder does not keep the previous module's date when the
        // newest document has no millis value.
        ViewUtils.hide(viewHolder.lastUpdatedDate)
        newestDocument?.releasedAtDateMidnightUtcMillis?.let { showingDate ->
            viewHolder.lastUpdatedDate.apply {
                ViewUtils.setVisible(this)
                text = fragment.getString(R.string.the_latest_from_following,
                                          DateFormatUtils.formatDateLocal(showingDate))
            }
        }

        val userHasConnectivity =
            module.moduleData.getAuxDataAsBoolean("list_item_has_connectivity", true)
        viewHolder.selectionOverlay.setOfflineState(userHasConnectivity, false)
        // The offline overlay only takes clicks while it is shown
        viewHolder.selectionOverlay.offlineOverlay.apply {
            isClickable = visibility == View.VISIBLE
        }

        // Can be shorter than the module's documents, since duplicates per publisher or canonical
        // document are dropped.
        val docs = selectDocuments(module)

        val orderedViews = listOf(
            viewHolder.topLeftThumbnail,
            viewHolder.topRightThumbnail,
            viewHolder.bottomLeftThumbnail,
            viewHolder.bottomRightThumbnail,
        )

        // Every slot starts hidden and both bottom placeholders start visible, so nothing from an
        // earlier bind survives; each case below only reveals what it fills.
        orderedViews.forEach { view ->
            ViewUtils.hide(view)
        }

        ViewUtils.setVisible(viewHolder.bottomLeftPlaceholder)
        ViewUtils.setVisible(viewHolder.bottomRightPlaceholder)

        when (docs.size) {
            0 -> {
                // Nothing to show, the placeholders stay visible
            }
            1 -> {
                val doc = docs[0]
                val thumbnailView = viewHolder.topRightThumbnail
                // A single document goes in the top-right slot at the single-thumbnail size. The
                // view turns visible only when the observer delivers a model, and this call also
                // passes the holder as an extra argument.
                viewModel.observeThumbnail(doc.serverId, fragment.viewLifecycleOwner, {
                    thumbnailView.thumbnailWidth = fragment.resources.getDimensionPixelSize(DimenRes.following_recents_single_thumbnail_size)
                    thumbnailView.thumbnailHeight = fragment.resources.getDimensionPixelSize(DimenRes.following_recents_single_thumbnail_size)
                    thumbnailView.model = it
                    ViewUtils.setVisible(thumbnailView)
                }, viewHolder)
                ViewUtils.hide(viewHolder.bottomLeftPlaceholder)
                ViewUtils.hide(viewHolder.bottomRightPlaceholder)
            }
            else -> {
                // Here docs.size is at least 2. Documents fill top-left, top-right, bottom-left,
                // then bottom-right, capped at four. With 2 documents both bottom placeholders
                // stay; with 3 only bottom-right stays. A holder last bound with one document has
                // its top-right thumbnail at the single-thumbnail size, so it takes back the size
                // of the other thumbnails.
                viewHolder.topRightThumbnail.thumbnailWidth = viewHolder.topLeftThumbnail.thumbnailWidth
                viewHolder.topRightThumbnail.thumbnailHeight = viewHolder.topLeftThumbnail.thumbnailHeight
                // For example, 6 selected documents fill all 4 slots and 2 documents fill only the
                // two top slots.
                val numThumbs = minOf(docs.size, orderedViews.size)
                repeat(numThumbs) { index ->
                    val thumbnailId = docs[index].serverId
                    val thumbnailView = orderedViews[index]
                    // Each slot becomes visible only when its thumbnail model arrives, so slots
                    // can appear at different times.
                    viewModel.observeThumbnail(thumbnailId, fragment.viewLifecycleOwner, {
                        thumbnailView.model = it
                        ViewUtils.setVisible(thumbnailView)
                    })
                }

                if (docs.size >= 3) {
                    ViewUtils.hide(viewHolder.bottomLeftPlaceholder)
                }
                if (docs.size >= 4) {
                    ViewUtils.hide(viewHolder.bottomRightPlaceholder)
                }
            }
        }

        // The click reports every document in the module, not just the thumbnails shown.
        viewHolder.layoutContainer.setOnClickListener {
            onModuleClick(module, it)
        }
    }

    private fun selectDocuments(module: CarouselModule): List<Document> {
        // Select one article or issue per publisher
        val articlesAndIssues = module.moduleData.documents.filter {
            it.isArticleOrIssue
        }

        val selectedPublishers = mutableSetOf<Int?>()
        // Set.add returns true only the first time a key is seen, so this keeps the first document
        // per publisher id in list order. All documents without a publisher share the null key, so
        // only the first of them is kept. For example, A(pub 1), B(pub 1), C(pub 2) gives A, C.
        val selectedArticlesAndIssues = articlesAndIssues.filter { document ->
            selectedPublishers.add(document.publisher?.serverId)
        }.toMutableList()

        // Select one podcast episode per canonical document
        val podcastEpisodes = module.moduleData.documents.filter {
            it.isPodcastEpisode
        }

        val selectedCanonicalDocuments = mutableSetOf<Int?>()
        // Same first-seen rule keyed on the canonical document id; episodes with no canonical
        // document collapse to one.
        val selectedPodcastEpisodes = podcastEpisodes.filter { episode ->
            selectedCanonicalDocuments.add(episode.canonicalDocument?.serverId)
        }

        // Combine the selected documents, newest first
        selectedArticlesAndIssues.addAll(selectedPodcastEpisodes)
        // Kotlin puts null dates last when sorting descending, and the sort is stable, so
        // documents with equal dates keep articles and issues ahead of episodes.
        selectedArticlesAndIssues.sortByDescending { it.releasedAtDateMidnightUtcMillis }
        return selectedArticlesAndIssues
    }

    private fun onModuleClick(module: CarouselModule, view: View) {
        val docIds = module.moduleData.documents.map { it.serverId }
        host.onItemAction(DocumentItemAction(docIds))
    }

    override fun canMergeWith(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        // Changes past the fourth selected document, or changes to dropped duplicates, do not stop
        // a merge, because only the ids that could be displayed are compared, in order.
        return hasSameDocumentIds(oldDiscoverModuleWithMetadata, newDiscoverModuleWithMetadata)
    }

    override fun canPrecede(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        // Only the module type string is compared; the documents play no part here.
        return hasSameModuleType(oldDiscoverModuleWithMetadata, newDiscoverModuleWithMetadata)
    }

    private fun hasSameDocumentIds(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        val oldDocumentIds =
            selectDocuments(oldDiscoverModuleWithMetadata).take(MAX_DISPLAYED_DOCUMENTS).map { it.serverId }
        val newDocumentIds =
            selectDocuments(newDiscoverModuleWithMetadata).take(MAX_DISPLAYED_DOCUMENTS).map { it.serverId }
        return oldDocumentIds == newDocumentIds
    }

    private fun hasSameModuleType(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        return oldDiscoverModuleWithMetadata.moduleData.type == newDiscoverModuleWithMetadata.moduleData.type
    }

    inner class ViewHolder(binding: ModuleFollowingRecentsBinding) : FilterViewHolder(binding.root) {
        val layoutContainer: View = binding.layoutContainer
        val lastUpdatedDate: TextView = binding.lastUpdatedDate
        val topLeftThumbnail: ThumbnailView = binding.topLeftThumbnail
        val bottomLeftThumbnail: ThumbnailView = binding.bottomLeftThumbnail
        val topRightThumbnail: ThumbnailView = binding.topRightThumbnail
        val bottomRightThumbnail: ThumbnailView = binding.bottomRightThumbnail
        val bottomLeftPlaceholder: View = binding.bottomLeftPlaceholder
        val bottomRightPlaceholder: View = binding.bottomRightPlaceholder
        /**
         * Holds the offline overlay whose state and clickability bindModule sets on each bind.
         */
        val selectionOverlay: ListItemSelectionOverlay = binding.listItemSelectionOverlay
    }
}
