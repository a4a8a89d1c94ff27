/*
 * Draws discover modules of type "crosslink_editions" as two thumbnail slots and opens the edition
 * that is tapped. A book document fills the first slot and an audiobook document fills the second.
 * bindViewHolder casts the generic module and holder and passes them to bindHolder, which fills
 * the holder and sets the click listeners. Each listener calls openEditionLinked. That method
 * builds an analytics referrer, logs the tap in one of two ways depending on whether tracking
 * metadata exists, and then launches the document.
 */
package app.crosslink

import android.view.View

import androidx.fragment.app.Fragment

import app.analytics.SolvirelAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.bookpage.holders.CarouselPortraitViewHolder
import app.bookpage.holders.CrossSellBaseViewHolder
import app.bookpage.holders.CrossSellViewHolder
import app.discover.modules2.DiscoverModule as DiscoverModuleWrapper
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.injection2.Log
import app.util.ScreenSize

import com.solvirel.api.models.Document
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.DocumentLauncher

class CrossSellEditionsModuleHandler(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<DiscoverModuleWrapper, FilterViewHolder>(fragment, moduleDelegate) {
    override fun getLayoutResId(): Int = R.layout.discover_module_t6

    override fun handles(discoverModule: DiscoverModule): Boolean {
        return "crosslink_editions" == discoverModule.type
    }

    /**
     * Large screens get the portrait carousel holder and other screens get the cross-sell holder.
     * Both are CrossSellBaseViewHolder, so bindHolder handles them the same way.
     */
    override fun createViewHolder(itemView: View): CrossSellBaseViewHolder {
        return when {
            ScreenSize.isLargeScreen() -> CarouselPortraitViewHolder(itemView)
            else -> CrossSellViewHolder(itemView)
        }
    }

    /**
     * Documents that are neither books nor audiobooks are skipped. With several books, each later
     * book rebinds the first slot and replaces its listener, so the last book shown wins, and the
     * same goes for audiobooks.
     */
    @Suppress("UNUSED_PARAMETER")
    fun bindHolder(
        module: CarouselModule,
        holder: CrossSellBaseViewHolder,
        with: Int,
        parentAdapter: AnalyticsAdapter) {
        val apiModule = module.apiModule

        holder.hideContent()

        holder.setTitle(apiModule.title)

        // setSubtitle is called only when the subtitle is non-null and non-empty.
        apiModule.subtitle?.let {
            if (it.isNotEmpty()) {
                holder.setSubtitle(it)
            }
        }

        for (n in apiModule.documents) {
            if (n.isBook) {
                holder.bindFirst(n, apiModule)
                // The lambda captures the document from this iteration, so a tap opens the edition
                // bound to that slot.
                holder.setThumbnailClickListener {
                    openEditionLinked(n, module)
                }
            } else if (n.isAudioBook) {
                holder.bindSecond(n, apiModule)
                holder.setSecondThumbnailClickListener {
                    openEditionLinked(n, module)
                }
            }
        }
    }

    private fun openEditionLinked ( n: Document, module: CarouselModule) {
        val m = module.apiModule
        val moduleMetadata = module.metadata

        // The source comes from the metadata's viewEventListener when metadata exists. Otherwise
        // it is looked up by name from the "client_module_referrer" aux data. The referrer joins
        // this source with the module type and is used for both logging and the launch.
        val bookViewSource = moduleMetadata?.viewEventListener ?:
        SolvirelAnalytics.BookPageAnalytics.BookPageSource.fromName(m.getAuxDataAsString("client_module_referrer"))

        val referrer = SolvirelAnalytics.BookPageAnalytics.eventNameWithSuffix(
            bookViewSource,
            m.type)

        // Exactly one event goes out: a recommendation click with the tracking and analytics ids
        // when metadata is present, or the edition-linked event below when it is not.
        if (moduleMetadata != null) {
            SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(moduleMetadata.trackingId, moduleMetadata.analyticsId)
        } else {
            // A missing id is logged and the event still goes out
            val parentDocId = m
                .getAuxDataAsString("client_module_document_id")
                ?: run {
                    // The empty-string fallback means doc_id is sent empty in that case.
                    Log.fatalWithTag("CrossSellEditionsModuleHandler", "no document id")
                    ""
                }

            Scranalytics.logEvent2("BOOK_PAGE_SUMMARY_EDITION_LINKED_TAPPED", AnalyticsParams.createParams(
                "referrer",
                referrer,
                "doc_id",
                "$parentDocId",
                "destination_doc_id",
                "${n.serverId}"
            ))
        }

        // requireActivity throws when the fragment is not added, so the launch is skipped then,
        // though the analytics above have already been logged.
        if (fragment.isAdded) {
            DocumentLauncher.Builder.create(fragment.requireActivity())
                .setDocument(n)
                .setReferrer(referrer)
                .open()
        }
    }

    /**
     * The tracker factory returns a CarouselModule, which is the type bindViewHolder later casts
     * the module to.
     */
    override fun createModule (discoverModule: DiscoverModule, metadata: DiscoverModuleWrapper.DiscoverModuleMetadata): CarouselModule
            = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    /**
     * A module with no documents is treated as invalid.
     */
    override fun hasValidData (discoverModule: DiscoverModule): Boolean = discoverModule.documents.isNotEmpty()

    override fun bindViewHolder(
        module: DiscoverModuleWrapper,
        holder: FilterViewHolder,
        position: Int,
        fragmer: AnalyticsAdapter
    ) {
        // A ClassCastException is thrown unless the module and holder are the types made by
        // createModule and createViewHolder; position is passed as the with argument.
        bindHolder(module as CarouselModule, holder as CrossSellBaseViewHolder, position, fragmer)
    }

    companion object {

    }
}
