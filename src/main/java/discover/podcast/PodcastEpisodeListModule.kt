/*
 * Shows discover modules of type "client_podcast_episode_list_item" as podcast episode cells. A
 * module is accepted only when its documents pass the cell's required-field check; it is then
 * wrapped in a document-shelf tracker, and each view holder is filled from the module's first
 * document. Thumbnails are observed through a fragment-scoped view model for the life of the
 * fragment's view, and the observer is removed when the holder is recycled. Tapping the cell or
 * its play button opens the book page through a shared view model; the two taps differ only in the
 * boolean passed and the event logged.
 */
package discover.podcast

import app.analytics.SolvirelAnalytics
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.bookpage.PodcastEpisodesViewModel
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document
import com.solvirel.app.ui.PodcastEpisodeListUiItem
import com.solvirel.app.ui.PodcastEpisodeViewHolder
import app.di3.ServiceLocator
import app.model.PodcastEvent
import app.model.ReferrerSource
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.analytics.recycler.AnalyticsAdapter
import app.resources.ResTypeD
import app.ui.model.ThumbnailViewModel
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory

class PodcastEpisodeListModule(
    fragment: Fragment,
    moduleDelegate: FilterListener,
) : ModuleHandler<CarouselModule, PodcastEpisodeViewHolder>(fragment, moduleDelegate) {

    /**
     * Both view models are resolved lazily from the host fragment's store, so other users of that
     * fragment get the same instances.
     */
    private val thumbnailViewModel by fragment.viewModels<ThumbnailViewModel>()
    private val actionViewModel by fragment.viewModels<PodcastEpisodesViewModel>()

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Removing the observer and clearing the model stops a reused cell from showing or receiving
     * the previous episode's thumbnail.
     */
    override fun onViewRecycled(holder: PodcastEpisodeViewHolder) {
        super.onViewRecycled(holder)
        thumbnailViewModel.unobserveThumbnail(holder)
        holder.item.thumbnailModel = null
    }

    override fun handles(discoverModule: DiscoverModule): Boolean =
        "client_podcast_episode_list_item" == discoverModule.type

    override fun getLayoutResId(): Int = ResTypeD.podcastEpisodeListItem

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        // A null document list fails the check, while an empty list passes because all returns
        // true when there is nothing to test.
        return discoverModule.documents?.all { PodcastEpisodeListUiItem.hasRequiredFields(it!!) } ?: false
    }

    override fun createModule(discoverModule: DiscoverModule, metadata: app.discover.modules2.DiscoverModule.DiscoverModuleMetadata?): CarouselModule {
        return DiscoverTrackerFactory(
            this,
            discoverModule,
            metadata
        ).createDocumentShelfTracker()
    }

    override fun createViewHolder(itemView: View): PodcastEpisodeViewHolder {
        return PodcastEpisodeViewHolder(itemView)
    }

    override fun bindViewHolder(module: CarouselModule, holder: PodcastEpisodeViewHolder, position: Int, analyticsAdapter: AnalyticsAdapter?) {
        val data = module.getModuleData()
        // Only the first document is bound; if the data or its documents are null or empty, the
        // holder's fields are left as they were.
        val document: Document? = data?.documents?.firstOrNull()

        holder.item.apply {
            document?.let { document2 ->
                episodeName = document2.title!!
                podcastName = document2.secondarySubtitle!!
                description = document2.description

                date = PodcastEpisodeListUiItem.formatReleaseDate(document2)!!

                bindThumbnail(document2.serverId, holder)

                saveIcon.setDocument(document2, SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.bookpage_podcast_episode_list)
                setFootnote(PodcastEpisodeListUiItem.footnoteFor(document2))

                setOnClickListener {
                    onCellClicked(document2, it)
                }

                playButton.setOnClickListener {
                    onPlayClicked(document2, it)
                }
            }
        }
    }

    // Updates the cell's thumbnail while the fragment's view is alive.
    private fun bindThumbnail(serverId: Int, holder: PodcastEpisodeViewHolder) {
        // The holder is passed along with the callback, matching the unobserveThumbnail(holder)
        // call made when the view is recycled.
        thumbnailViewModel.observeThumbnail(serverId, fragment.viewLifecycleOwner, { thumbnailModel ->
            holder.item.thumbnailModel = thumbnailModel
        }, holder)
    }

    private fun onCellClicked(document: Document, view: View) {
        actionViewModel.navigateToBookPage(document.serverId, false, referrer, PodcastEvent.PODCAST_CELL_TAPPED)
    }

    private fun onPlayClicked(document: Document, view: View) {
        // The same call as a cell tap, but with true instead of false and the play-tapped event.
        actionViewModel.navigateToBookPage(document.serverId, true, referrer, PodcastEvent.PODCAST_CELL_PLAY_TAPPED)
    }

    private companion object {
        /**
         * Both tap handlers report this referrer.
         */
        private val referrer = ReferrerSource.REFERRER_CUSTOM_LIST
    }
}
