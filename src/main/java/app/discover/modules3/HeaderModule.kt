/*
 * Shows a search-result header for a module's first content type: its title, and an icon from
 * DocUtils.getTypeStyleRes that falls back to a default. Outside the search_recs_in_search
 * treatment it also shows an action button, which sends the host a HeaderClickAction naming that
 * content type. The layout choice and the button's presence both follow the experiment assignment,
 * read once at construction. hasValidData admits only modules with at least one content type and a
 * header_type aux entry other than suggestions.
 */
package app.discover.modules3

import androidx.fragment.app.Fragment
import android.view.View
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.ActionEvent
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resid.DrawableIds
import app.resources.ResTypeD
import app.ui.viewholder.ImageButtonViewHolder
import app.util3.DocUtils
import app.view.util.setVisible
import abtest.AbTestExperiment
import abtest.AbTestManager
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.SolvirelApp

class HeaderModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<CarouselModule, ImageButtonViewHolder>(fragment, moduleDelegate) {

    companion object {
        private const val HEADER_TYPE = "header_type"
        private const val HEADER_SUGGESTIONS = "suggestions"
    }

    class HeaderClickAction(private val data: String) : ActionEvent()

    private val searchRecsEnabled = AbTestManager.getInstance().getAssignment(SolvirelApp.getInstance(), AbTestExperiment.search_recs_in_search).treated

    private fun onHeaderClick(contentType: ContentType, view: View) {
        host.onItemAction(HeaderClickAction(contentType.name))
    }

    override fun handles(discoverModule: DiscoverModule) = "client_search_result_header_overview" == discoverModule.type

    override fun getLayoutResId() = if (searchRecsEnabled) ResTypeD.module_search_header_recs else ResTypeD.module_search_header

    override fun bindViewHolder(
        module: CarouselModule,
        holder: ImageButtonViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        bindHeader(module, holder, position, analyticsAdapter)
    }

    /**
     * Example: one content type with header_type absent gives false, and with header_type set to
     * suggestions it also gives false. Any other header_type value gives true.
     */
    override fun hasValidData(discoverModule: DiscoverModule) =
        discoverModule.contentTypes != null && discoverModule.contentTypes.isNotEmpty() && discoverModule.auxData.containsKey(
            HEADER_TYPE
        ) && discoverModule.getAuxDataAsString(HEADER_TYPE) != HEADER_SUGGESTIONS

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata) = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View) = ImageButtonViewHolder(itemView)

    fun bindHeader(
        carouselModule: CarouselModule,
        holder: ImageButtonViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        // Relies on hasValidData having rejected null or empty contentTypes, since first() throws
        // on an empty list.
        val contentType = carouselModule.apiModule.contentTypes.first() ?: return
        holder.titleView.text = contentType.title
        holder.imageView.contentDescription = contentType.title
        holder.imageView.setImageResource(DocUtils.getTypeStyleRes(contentType.name, DrawableIds.ic_content_type_default))
        // In the treatment the button is neither shown nor given a listener, so whatever the recs
        // layout declares for it stays as it is.
        if (!searchRecsEnabled) {
            holder.actionButton?.setVisible()
            holder.actionButton?.setOnClickListener { view ->
                onHeaderClick(contentType, view)
            }
        }
    }
}
