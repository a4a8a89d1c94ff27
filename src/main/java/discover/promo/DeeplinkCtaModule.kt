/*
 * Handles discover modules of type "deep_link" by showing a single button titled with the module
 * title, whose click reports the link's path to the host as a PromoDeeplinkCtaAction. hasValidData
 * drops modules that lack a non-blank title or a non-blank "uri" entry, and createModule wraps the
 * API module in a default tracker. bindViewHolder casts back to that CarouselModule and to the
 * DeeplinkCtaViewHolder made by createViewHolder before binding.
 */
package discover.promo

import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.ActionEvent
import app.discover.modules2.DiscoverModule as BaseModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResourceIds
import app.resources.ResourceLayouts
import com.solvirel.api.models.DiscoverModule
import component.Button

class DeeplinkCtaModule(fragment: Fragment, delegate: FilterListener): ModuleHandler<BaseModule, FilterViewHolder>(fragment, delegate) {

    /**
     * Carries the link path and the module type string to the host's onItemAction, and as nested
     * data classes two actions with the same path and type compare equal.
     */
    data class PromoDeeplinkCtaAction(private val data: PromoDeeplinkCtaActionData): ActionEvent() {
        data class PromoDeeplinkCtaActionData(private val deeplink: String, private val moduleType: String)
    }

    override fun handles(discoverModule: DiscoverModule): Boolean {
        return "deep_link" == discoverModule.type
    }

    override fun getLayoutResId(): Int {
        return ResourceLayouts.deeplinkCtaModule
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        val title = discoverModule.title
        if (title == null || title.isBlank()) {
            return false
        }
        val url: String? = discoverModule.getAuxDataAsString("uri")
        return url != null && !url.isBlank()
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: BaseModule.DiscoverModuleMetadata?
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): DeeplinkCtaViewHolder {
        return DeeplinkCtaViewHolder(itemView)
    }

    override fun bindViewHolder(discoverModule: BaseModule, viewHolder: FilterViewHolder, adapterPosition: Int, adapter: AnalyticsAdapter?) {
        // Both casts rely on this handler having produced the module in createModule and the
        // holder in createViewHolder.
        bindModule(discoverModule as CarouselModule, viewHolder as DeeplinkCtaViewHolder, adapterPosition, adapter)
    }

    fun bindModule(module: CarouselModule, holder: DeeplinkCtaViewHolder, adapterPosition: Int, adapter: AnalyticsAdapter?) {
        holder.button.text = module.apiModule?.title
        // Clears any listener left from an earlier binding of a recycled holder, so a module that
        // fails the checks below ends up with a button that does nothing.
        holder.button.setOnClickListener(null)

        val uri = module.apiModule.getAuxDataAsString("uri")
        // When the uri is null or not a valid URL, the button keeps its title but stays without a
        // click action.
        if (uri == null || !URLUtil.isValidUrl(uri)) {
            return
        }

        // Only the path is sent: for a uri with a host, the path /a/b and a query, the action
        // carries /a/b and drops the scheme, host and query.
        val path = Uri.parse(uri).path
        if (path != null) {
            holder.button.setOnClickListener {
                host.onItemAction(
                    PromoDeeplinkCtaAction(
                        PromoDeeplinkCtaAction.PromoDeeplinkCtaActionData(
                            path,
                            "deep_link"
                        )
                    )
                )
            }
        }
    }


    class DeeplinkCtaViewHolder(view: View) : FilterViewHolder(view) {
        val button = view.findViewById<Button>(ResourceIds.deeplinkCtaButton)
    }
}
