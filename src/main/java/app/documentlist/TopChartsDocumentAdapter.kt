/*
 * Renders discover modules of type client_top_charts_document as single ranked document rows and
 * logs their views and clicks. handles and hasValidData decide whether a server module fits,
 * createModule wraps it in a CarouselModule, and createViewHolder builds a DocumentViewHolder for
 * the inflated layout. bindViewHolder casts both and delegates to bindDocumentHolder, which reads
 * only the module's first document and sends thumbnail and row taps down the same analytics and
 * launch path. onPrepare logs a module view, but only when the module has a title.
 */
package app.documentlist

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.access2.AccessStateMapper
import app.analytics.SolvirelAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule as ModuleModel
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.extensions.isAudioOrPodcast
import app.model.ContentSection
import app.resources.LayoutResourceIds
import app.resources.PluralResourceIds
import app.util3.DocUtils
import com.solvirel.api.models.Document
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.app.ui.DocumentRestrictionsPresenter
import com.solvirel.app.ui.OldThumbnailView
import device.ScreenSize

class TopChartsDocumentAdapter(fragment: Fragment, moduleDelegate: FilterListener) :
  ModuleHandler<ModuleModel, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * Matching is exact string equality with the literal on the left, so a null type yields false
     * rather than throwing.
     */
    override fun handles(module: DiscoverModule): Boolean {
        return "client_top_charts_document" == module.type
    }

    override fun getLayoutResId(): Int =
        LayoutResourceIds.module_top_charts_document

    override fun createModule(
        module: DiscoverModule,
        metadata: ModuleModel.DiscoverModuleMetadata?
    ): CarouselModule {
        return DiscoverTrackerFactory(
            this, module, metadata
        ).createObdeVioTracker()
    }

    override fun createViewHolder(itemView: View): DocumentViewHolder {
        return DocumentViewHolder(itemView)
    }

    /**
     * The casts assume the module came from createModule and the holder from createViewHolder; any
     * other type throws ClassCastException.
     */
    override fun bindViewHolder(
        module: ModuleModel,
        viewHolder: FilterViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        bindDocumentHolder(
            module as CarouselModule,
            viewHolder as DocumentViewHolder,
            position,
            adapter
        )
    }

    /**
     * rank is the position shown verbatim, so position 0 displays as "0."; the adapter argument
     * only switches on the fixed rank width.
     */
    fun bindDocumentHolder(
        module: CarouselModule,
        holder: DocumentViewHolder,
        rank: Int,
        adapter: AnalyticsAdapter?
    ) {
        // first() throws on an empty list; hasValidData rejects modules whose first document is
        // missing or has no title.
        val apiModuleDocument = module.apiModule.documents.first()
        val trackingId = module.metadata.trackingId
        val analyticsId = apiModuleDocument.analyticsId

        holder.rankView.text = "$rank."
        // Without an adapter the rank view keeps its layout width and ranks of different lengths
        // may not line up.
        adapter?.let { // set a fixed rank width based on worst case rank size to help align items
            val nextWidth = holder.rankView.paint.measureText("${"100"}.")
            holder.rankView.width = nextWidth.toInt()
        }
        holder.titleView.text = apiModuleDocument.title
        holder.authorView.text = apiModuleDocument.getFirstAuthorOrPublisherName()
        holder.thumbnailView.setDocument(apiModuleDocument)
        holder.thumbnailView.setClickTarget(holder.thumbnailView)
        // Thumbnail and whole row run the same body, so either tap logs one recommendation click
        // and opens the document with direct reading off.
        holder.thumbnailView.setOnClickListener {
            SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(trackingId, analyticsId)
            openDocument(apiModuleDocument, false)
        }
        // Audio and podcast documents get a square thumbnail; all other documents use custom width
        // and height.
        holder.thumbnailView.setSizeMode(
            when (apiModuleDocument.isAudioOrPodcast) {
                true -> OldThumbnailView.ThumbnailSizeMode.SQUARE_MATCH_WIDTH_OF_BOOK
                else -> OldThumbnailView.ThumbnailSizeMode.CUSTOM_WIDTH_AND_HEIGHT
            }
        )
        holder.itemView.setOnClickListener {
            SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(trackingId, analyticsId)
            openDocument(apiModuleDocument, false)
        }
        holder.saveIcon.setDocument(apiModuleDocument, topChartsSection)

        val rating = apiModuleDocument.rating
        // A missing rating or an average of 0 or below hides the whole container, so unrated
        // documents show no empty stars.
        if (rating != null && rating.averageRating > 0) {
            holder.ratingContainer.visibility = View.VISIBLE
            holder.ratingBar.rating = rating.averageRating
            // Reset to horizontal on every bind because a recycled holder may still be vertical
            // from an earlier row whose count was truncated.
            holder.ratingContainer.orientation = LinearLayout.HORIZONTAL
            // The formatted count is limited to one line; if it ends up ellipsized the callback
            // stacks the stars above the count instead of beside it.
            holder.ratingCountView.setTextAndMeasureIfTruncated(
                DocUtils.formatLargeCount(fragment.resources, rating.ratingsCount),
                1
            ) { ellipsized: Boolean ->
                if (ellipsized) {
                    holder.ratingContainer.orientation = LinearLayout.VERTICAL
                }
            }
            // ratingsCount picks the plural form and is passed again, after averageRating, as a
            // format argument.
            holder.ratingContainer.contentDescription = fragment.resources.getQuantityString(
                PluralResourceIds.rating_content_description,
                rating.ratingsCount,
                rating.averageRating,
                rating.ratingsCount
            )
        } else {
            holder.ratingContainer.visibility = View.GONE
        }

        // Phones hide the description entirely and skip the title measurement below.
        if (ScreenSize.isLarge()) {
            //show a description on large screens, preferring the editorial blurb
            val description =
                if (!apiModuleDocument.editorialBlurb?.description.isNullOrEmpty()) {
                    apiModuleDocument.editorialBlurb.description
                } else {
                    apiModuleDocument.fullDescription
                }
            holder.descriptionView.visibility = View.VISIBLE
            holder.descriptionView.text = description
            //use measureText to see if the book title needs more than one line
            //and adjust the description's max lines available
            holder.titleView.maxLines = when (holder.thumbnailView.isSquare()) {
                true -> 1
                false -> 2
            }
            // titleView.width is 0 before the first layout pass, so on an unmeasured row any
            // non-empty title counts as overflowing and the description gets 3 lines; a title that
            // fits gets 4.
            if (holder.titleView.paint.measureText(apiModuleDocument.title) > holder.titleView.width) {
                holder.descriptionView.maxLines = 3
            } else {
                holder.descriptionView.maxLines = 4
            }
        } else {
            holder.descriptionView.visibility = View.GONE
        }

        // resolvePlanAccessState may return null, and then a null label type is passed to the
        // label.
        holder.catalogLabel.setLabelType(AccessStateMapper.resolvePlanAccessState(
            apiModuleDocument.catalogTier,
            apiModuleDocument.isUnlocked,
            apiModuleDocument.isCanonical
        )?.labelType)
        // A new presenter is built on every bind for the top-charts section and immediately shows
        // this document's restrictions.
        DocumentRestrictionsPresenter(
            holder.restrictionsView,
            ContentSection.TOP_CHARTS
        )
            .showRestrictions(apiModuleDocument)
    }

    /**
     * Accepts the module only when its first document has a non-empty title and either a non-empty
     * blurb description or a non-empty full description. For example, a title with blurb null and
     * fullDescription "" returns false, and a null documents list fails at the title check.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        val doc = discoverModule.documents?.firstOrNull()
        val title = doc?.title
        if (title == null || title.isEmpty()) {
            return false
        }
        val blurb = doc?.editorialBlurb
        val description = if (doc != null && blurb != null) blurb.description else null
        return !(description.isNullOrEmpty() && doc?.fullDescription.isNullOrEmpty())
    }

    override fun onPrepare(module: ModuleModel) {
        trackModuleView(module as CarouselModule)
    }

    /**
     * A module without a title logs nothing.
     */
    fun trackModuleView(module: CarouselModule) {
        module.title?.let { title ->
            SolvirelAnalytics.ModuleAnalytics.logRecommendationView(module.metadata.trackingId, title)
        }
    }

    /**
     * Opens nothing once the fragment is detached, so a late tap never reaches requireActivity
     * without an activity; startAudioPlayer becomes the direct-reading flag and both callers pass
     * false.
     */
    private fun openDocument(document: Document, startAudioPlayer: Boolean) {
        if (fragment.isAdded) {
            DocumentLauncher.Builder.create(fragment.requireActivity())
                .setDocument(document)
                .setTitle(document.title)
                .setReferrer("top_charts_document")
                .setDirectReading(startAudioPlayer)
                .open()
        }
    }

    private companion object {
        /**
         * Passed to every save icon in this adapter as its library item source.
         */
        private val topChartsSection =
            SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.top_charts_document
    }
}
