/*
 * Renders a discover module of type "curated_document" whose first document is not an article as a
 * single document card. It binds the module title, the document title, the first author or
 * publisher name, any restrictions and a thumbnail. Clicking the thumbnail sends the action to
 * CuratedDocumentViewModel. inflateView stores the inflated binding in a field and
 * createViewHolder wraps that latest binding, so each holder must be inflated just before it is
 * created. Thumbnail observation starts in bindViewHolder and is removed again in onViewRecycled.
 */
package app.curated

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics.SolvirelAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.DocumentCardBinding
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule as ModuleModel
import app.discover.tracking.CarouselModule as BasicModule
import app.discover.tracking.DiscoverTrackerFactory
import app.analytics3.ViewIdProvider
import app.model.ContentSection
import app.resources.R
import app.ui.model.ThumbnailViewModel
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document
import com.solvirel.app.ui.DocumentRestrictionsPresenter
import java.util.UUID

class CuratedDocumentModuleHandler(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<BasicModule, CuratedDocumentItemBinding>(fragment, moduleDelegate) {

    /**
     * Set by inflateView and read by createViewHolder. Reading it before any inflation throws,
     * because it is lateinit.
     */
    private lateinit var binding: DocumentCardBinding

    /**
     * Both view models are scoped to the host fragment, so every holder from this handler shares
     * the same instances.
     */
    private val thumbnailViewModel by fragment.viewModels<ThumbnailViewModel>()
    private val curatedViewModel by fragment.viewModels<CuratedDocumentViewModel>()


    override fun getLayoutResId(): Int =
        R.layout.document_card

    /**
     * The module's document list must exist and have a non-article first document. For example, a
     * "curated_document" module with no documents gives firstOrNull() == null, and null == false
     * is false, so the module is not handled.
     */
    override fun handles(discoverModule: DiscoverModule): Boolean = "curated_document" == discoverModule.type && discoverModule.documents?.firstOrNull()?.isArticle == false

    /**
     * No check is made here; this relies on handles having already required a first document.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean = true

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: ModuleModel.DiscoverModuleMetadata
    ): BasicModule =
        DiscoverTrackerFactory(this, discoverModule, metadata).createDocumentShelfTracker()

    /**
     * Wraps the binding from the most recent inflateView call.
     */
    override fun createViewHolder(itemView: View): CuratedDocumentItemBinding = CuratedDocumentItemBinding(binding)

    override fun inflateView(parent: ViewGroup): View {
        binding = DocumentCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }


    override fun bindViewHolder(
        basicModule: BasicModule,
        holder: CuratedDocumentItemBinding,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        val discoverModule = basicModule.moduleData
        // A lambda, so the tracking id is read from the module only when a click is logged.
        val pageViewIdProvider = ViewIdProvider { getPageViewId(basicModule) }
        // handles has already required a first element, so first() finds one.
        val document = discoverModule.documents.first()

        holder.apply {
            subtitle.text = discoverModule.title
            titleText?.text = document.title
            descriptionText?.text = document.firstAuthorOrPublisherName
            // The restrictions view can be absent from the binding, in which case no restrictions
            // are shown.
            restrictionsView?.let {
                DocumentRestrictionsPresenter(it, ContentSection.CURATED_LIST).showRestrictions(document)
            }
            // Observation is keyed by the holder, so onViewRecycled can stop it for this holder
            // alone.
            thumbnailViewModel.observeThumbnail(
                    docId = document.serverId,
                    lifecycleOwner = fragment.viewLifecycleOwner,
                    dataObserver = Observer { thumbnail.thumbnailModel = it },
                    holder = holder
            )
            thumbnail.setDocument(
                    document,
                    SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.curated_document,
                    ContentSection.CURATED_LIST,
                    documentItem
            ) { view ->
                onThumbnailClick(basicModule, this@CuratedDocumentModuleHandler, pageViewIdProvider, document, view)
            }
        }
    }

    override fun onViewRecycled(holder: CuratedDocumentItemBinding) {
        super.onViewRecycled(holder)
        // Clearing the model after unobserving keeps a recycled view from showing the previous
        // document's thumbnail.
        thumbnailViewModel.unobserveThumbnail(holder)
        holder.thumbnail.thumbnailModel = null
    }

    override fun toString(): String {
        return "CuratedDocumentModuleHandler"
    }

    companion object {
        const val SPAN_SIZE: Int = 8
    }

    private fun onThumbnailClick(basicModule: BasicModule,
                                 handler: CuratedDocumentModuleHandler,
                                 pageViewIdProvider: ViewIdProvider,
                                 document: Document,
                                 view: View) {
        // The page view is logged only when the module has a metadata title. The document is
        // opened either way.
        if (basicModule.hasMetadataTitle()) {
            handler.curatedViewModel.logPageView(pageViewIdProvider.viewId, document.analyticsId)
        }
        handler.curatedViewModel.openDocument(
                handler.fragment.requireActivity(),
                document,
                basicModule.metadata.viewEventListener,
                basicModule.moduleData.type
        )
    }

    /**
     * The module's tracking id serves as the page view id passed to logPageView.
     */
    private fun getPageViewId(basicModule: BasicModule): UUID = basicModule.metadata.trackingId
}
