/*
 * Renders a discover-feed banner for API modules of type "client_library_crosslink_banner". The
 * handler checks the raw module, wraps it through DiscoverTrackerFactory, builds a
 * CrosslinkViewHolder, then binds it. Binding stores the module's LibraryTab in a fragment-scoped
 * SavedNavigationViewModel, makes the title clickable with a styled span, and wires the action
 * icon. Clicks on the title link and on the action icon both go through that same view model, and
 * the action click also reports the item's adapter position to the host.
 */
package app.promo

import app.analytics.recycler.AnalyticsAdapter
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.solvirel.api.models.DiscoverModule as ApiModule
import component.SolvirelImageView
import component.TextView
import app.model.LibraryTab
import app.discover.modules2.DiscoverModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.presentation.modules.SavedNavigationViewModel
import resources.LayoutIds
import app.resources.ResourceIds
import app.layout2.ColoredClickableSpan
import theme.ColorIds
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory

class ClientLibraryCrosslinkModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<DiscoverModule, FilterViewHolder>(fragment, moduleDelegate) {
    /**
     * Resolved lazily from the fragment's view model store, so every bind writes to one shared
     * instance, and the tab from the most recent bind is the one the click handlers act on.
     */
    private val promoViewModel: SavedNavigationViewModel by fragment.viewModels()

    override fun getLayoutResId(): Int =
        LayoutIds.CLIENT_LIBRARY_CROSSLINK

    override fun bindViewHolder(module: DiscoverModule?, holder: FilterViewHolder?, position: Int, adapter: AnalyticsAdapter?) {
        // Both casts are unchecked: the module must come from createModule and the holder from
        // createViewHolder, otherwise a ClassCastException is thrown.
        bindModule(module as CarouselModule, holder as CrosslinkViewHolder, position, adapter)
    }

    override fun handles(discoverModule: ApiModule): Boolean {
        return "client_library_crosslink_banner" == discoverModule.type
    }

    override fun hasValidData(discoverModule: ApiModule): Boolean {
        // The "referrer" key and the "tab" entry that bindModule reads are both checked here.
        return discoverModule.hasAuxKey("referrer") && discoverModule.auxData["tab"] is LibraryTab
    }

    /**
     * The tracker built here is the CarouselModule that bindViewHolder later casts back and binds.
     */
    override fun createModule(discoverModule: ApiModule, metadata: DiscoverModule.DiscoverModuleMetadata): CarouselModule =
        DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    fun bindModule(basicDiscoverModuleWithMetadata: CarouselModule, holder: CrosslinkViewHolder, position: Int, adapter: AnalyticsAdapter?) {
        // Without LinkMovementMethod the clickable span would be drawn but would not receive taps.
        holder.titleView.movementMethod = LinkMovementMethod.getInstance()
        // This cast relies on hasValidData having accepted the module; a module that skipped that
        // check could throw here.
        val tab = basicDiscoverModuleWithMetadata.apiModule.auxData["tab"] as LibraryTab
        promoViewModel.tab = tab
        holder.titleView.text = SpannableString(basicDiscoverModuleWithMetadata.apiModule.title).apply {
            // The subtitle is passed with onTitleClick, so taps on the span lead to
            // navigateToTabPage for the tab stored above.
            ColoredClickableSpan.apply(
                this,
                fragment.requireContext(),
                this@ClientLibraryCrosslinkModule::onTitleClick,
                basicDiscoverModuleWithMetadata.apiModule.subtitle,
                drawStateListener = object : ColoredClickableSpan.DrawStateListener {
                    // The colour is resolved from the title view's own context so it follows that
                    // view's theme; underline and fake bold mark the span as a link.
                    override fun applyStyle(textPaint: TextPaint) {
                        textPaint.isUnderlineText = true
                        textPaint.isFakeBoldText = true
                        textPaint.color = ContextCompat.getColor(holder.titleView.context, ColorIds.LINK_TEXT)
                    }
                }
            )
        }

        // Reassigned on every bind so a recycled holder never keeps a listener from an earlier
        // module; the holder is captured, not the bind-time position.
        holder.actionView.setOnClickListener { onActionClick(holder, it) }
    }

    private fun onActionClick(holder: CrosslinkViewHolder, view: View) {
        promoViewModel.selectSavedTab()
        // The position is read at click time, so it reflects moves since binding; RecyclerView
        // returns NO_POSITION (-1) if the item is no longer bound.
        host.onItemClicked(holder.bindingAdapterPosition)
    }

    /**
     * The unused View parameter lets this be passed as a click-callback function reference.
     */
    private fun onTitleClick(ignored: View) {
        promoViewModel.navigateToTabPage()
    }

    override fun createViewHolder(itemView: View): CrosslinkViewHolder {
        return CrosslinkViewHolder(itemView)
    }

    /**
     * Two modules merge only when their API titles are equal; a null argument makes the cast
     * throw.
     */
    override fun canMergeWith(oldModule: DiscoverModule?, newModule: DiscoverModule?): Boolean {
        return areTitlesEqual(oldModule as CarouselModule, newModule as CarouselModule)
    }

    /**
     * Any two modules of the same API type may precede one another, regardless of title.
     */
    override fun canPrecede(oldModule: DiscoverModule?, newModule: DiscoverModule?): Boolean {
        return areTypesEqual(oldModule as CarouselModule, newModule as CarouselModule)
    }

    fun areTitlesEqual(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean = oldDiscoverModuleWithMetadata.apiModule.title == newDiscoverModuleWithMetadata.apiModule.title

    fun areTypesEqual(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean = oldDiscoverModuleWithMetadata.apiModule.type == newDiscoverModuleWithMetadata.apiModule.type

    /**
     * Views are looked up once per holder so later binds reuse them.
     */
    class CrosslinkViewHolder(itemView: View) : FilterViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ResourceIds.crosslinkTitle)
        private val imageView: SolvirelImageView =
            itemView.findViewById<SolvirelImageView>(ResourceIds.crosslinkImage)
        val actionView: SolvirelImageView = itemView.findViewById(ResourceIds.crosslinkAction)
    }
}
