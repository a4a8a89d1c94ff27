/*
 * Renders the search-result footer as a single button whose label is built from the module title.
 * A tap becomes a FooterClickAction that carries the module's content_type aux value and is passed
 * to host.onItemAction. The layout depends on the search_recs_in_search experiment assignment,
 * which is read once when the handler is constructed. hasValidData requires both the title and the
 * content_type entry, and bindFooter and the click handler then read those two values.
 */
package app.discover.modules3

import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.ActionEvent
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.ui.viewholder.ButtonViewHolder
import app.view.util.setVisible
import abtest.AbTestExperiment
import abtest.AbTestManager
import android.view.View
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.SolvirelApp

class FooterModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<CarouselModule, ButtonViewHolder>(fragment, moduleDelegate) {

    companion object {
        private const val CONTENT_TYPE = "content_type"
    }

    /**
     * Event sent to the host on a tap; data holds the content_type aux string.
     */
    class FooterClickAction(private val data: String) : ActionEvent()

    /**
     * Evaluated once per handler instance, so a change in assignment only affects handlers created
     * afterwards.
     */
    private val searchRecsEnabled = AbTestManager.getInstance().getAssignment(
        SolvirelApp.getInstance(),
        AbTestExperiment.search_recs_in_search
    ).treated

    private fun onFooterClick(discoverModule: DiscoverModule, view: View) {
        val type = discoverModule.getAuxDataAsString(CONTENT_TYPE)
        host.onItemAction(FooterClickAction(type))
    }

    override fun handles(discoverModule: DiscoverModule) = "client_search_result_footer" == discoverModule.type

    override fun getLayoutResId() = if (searchRecsEnabled) ResTypeD.module_search_footer_recs else ResTypeD.module_search_footer

    override fun bindViewHolder(
        module: CarouselModule,
        holder: ButtonViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        bindFooter(module, holder, position, analyticsAdapter)
    }

    override fun hasValidData(discoverModule: DiscoverModule) =
        discoverModule.title != null && discoverModule.auxData.get(CONTENT_TYPE) != null

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata?) = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View) = ButtonViewHolder(itemView)

    fun bindFooter(carouselModule: CarouselModule, holder: ButtonViewHolder, position: Int, analyticsAdapter: AnalyticsAdapter?) {
        // Returns without touching the holder when apiModule is null, so a recycled holder keeps
        // its previous text and listener.
        val discoverModule = carouselModule.apiModule ?: return
        val button = holder.button
        button.setVisible()
        button.text = fragment.getString(AppResourceIds.search_footer_button, discoverModule.title)
        // Each bind replaces the listener, so a click reports the module most recently bound to
        // this holder.
        button.setOnClickListener { view ->
            onFooterClick(discoverModule, view)
        }
    }
}
