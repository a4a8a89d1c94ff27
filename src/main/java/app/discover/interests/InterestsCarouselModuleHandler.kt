/*
 * Binds Discover modules whose type is one of two interests-carousel values: a header title, an
 * optional "view all" button and a carousel of interest chips. Modules are rejected without a
 * title or interests, and interests with empty titles are dropped on data update. During binding,
 * an all-interests header shows the button and records a content type in the shared contentType
 * field. The click handlers read that field for analytics and navigation. Tapping a chip navigates
 * with the module's metadata document instead.
 */
package app.discover.interests

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.SolvirelAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.browse.CategoriesCarouselItem
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.view.util.hide
import app.view.util.show
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Interest2
import com.solvirel.app.discover_modules.ModulesNavigator

class InterestsCarouselModuleHandler(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<CarouselModule, CategoriesCarouselViewHolder>(
    fragment, moduleDelegate
) {
    /**
     * Handler-wide state that each all-interests bind and view-all tap overwrites, so onViewAllClick
     * sees the content type of the tapped module and toString the last one set.
     */
    private var contentType: ContentType? = null

    /**
     * Only these two exact type strings are handled; any other module type goes to other handlers.
     */
    override fun handles(discoverModule: DiscoverModule): Boolean {
        return discoverModule.type == "interests_carousel_uniform" ||
                discoverModule.type == "interests_carousel_mixed"
    }

    override fun getLayoutResId(): Int {
        return ResTypeD.moduleInterestsCarousel
    }

    override fun bindViewHolder(
        module: CarouselModule,
        holder: CategoriesCarouselViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        bindCategories(module, holder, position, parentAdapter)
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        val interests = discoverModule.interests
        // Both a non-empty title and at least one interest are required; a null interests array
        // counts as invalid.
        return !TextUtils.isEmpty(discoverModule.title) && interests != null && interests.isNotEmpty()
    }

    /**
     * Hands sanitizeItems a predicate that rejects interests with empty titles, and stores its
     * result back on the module as an array.
     */
    override fun onDataUpdated(discoverModule: DiscoverModule) {
        discoverModule.interests = sanitizeItems(
            discoverModule, discoverModule.interests
        ) { item ->
            !TextUtils.isEmpty(item.title)
        }.toTypedArray()
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    /**
     * The label is "title_subtitle" of the last content type set, or the text "null" before any
     * all-interests bind or view-all tap.
     */
    override fun toString(): String {
        val contentType = contentType
        val contentTypeLabel = contentType?.let {
            "${it.title}_${it.subtitle}"
        }
        return "InterestsCarouselModuleHandler: contentType $contentTypeLabel"
    }

    override fun createViewHolder(itemView: View): CategoriesCarouselViewHolder {
        return CategoriesCarouselViewHolder(itemView)
    }

    fun bindCategories(
        basicDiscoverModuleWithMetadata: CarouselModule,
        holder: CategoriesCarouselViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        with(basicDiscoverModuleWithMetadata.moduleData) {
            val headerType = getAuxDataAsString("header_type")
            holder.title.text = title
            holder.moreButton.text = fragment.getString(AppResourceIds.viewAll)
            // The button is shown only when the aux value "header_type" equals the ALL_INTERESTS
            // source id; every other module hides it.
            if (DiscoverModule.ModuleSource.ALL_INTERESTS.id == headerType) {
                // The metadata document is the default, but a non-empty contentTypes list
                // overrides it with its first entry. For example, with contentTypes [A, B], A is
                // used.
                contentType = basicDiscoverModuleWithMetadata.metadata.document
                if (!basicDiscoverModuleWithMetadata.moduleData.contentTypes.isNullOrEmpty()) {
                    contentType = basicDiscoverModuleWithMetadata.moduleData.contentTypes[0]
                }
                // The value is captured per bind because later binds overwrite the shared field.
                // The listener restores it, so a tap on an earlier row still reports and navigates
                // with its own content type.
                val boundContentType = contentType
                holder.moreButton.show()

                holder.moreButton.setOnClickListener { v ->
                    contentType = boundContentType
                    onViewAllClick(
                        basicDiscoverModuleWithMetadata, v
                    )
                }
            } else {
                holder.moreButton.hide()
            }
            // Each chip carries the module's trackingId and its own click lambda, so a tap knows
            // both the interest and the module it came from.
            holder.carousel.categoryList =
                interests.map {
                    CategoriesCarouselItem(
                        it.title,
                        it.analyticsId,
                        basicDiscoverModuleWithMetadata.metadata.trackingId
                    ) { v ->
                        onCategoryClick(
                            it, basicDiscoverModuleWithMetadata, v
                        )
                    }
                }
            holder.carousel.setParentAdapter(parentAdapter, position)
        }
    }

    /**
     * Analytics are logged only for clickable modules, but navigation to the content-type modules
     * screen happens on every tap.
     */
    private fun onViewAllClick(basicDiscoverModuleWithMetadata: CarouselModule, view: View) {
        if (basicDiscoverModuleWithMetadata.isClickable) {
            SolvirelAnalytics.DiscoverAnalytics.logViewAllViewed(
                basicDiscoverModuleWithMetadata.moduleData.type,
                contentType,
                basicDiscoverModuleWithMetadata.metadata.position
            )
            SolvirelAnalytics.ModuleAnalytics.logModuleClick(
                basicDiscoverModuleWithMetadata.metadata.trackingId,
                basicDiscoverModuleWithMetadata.metadata.analyticsId
            )
        }

        ModulesNavigator.openContentTypeModules(fragment.activity, contentType)
    }

    private fun onCategoryClick(
        interest: Interest2,
        basicDiscoverModuleWithMetadata: CarouselModule,
        view: View
    ) {
        ModulesNavigator.openModuleWithContentType(
            fragment.activity, interest, basicDiscoverModuleWithMetadata.metadata.document
        )
    }

    companion object
}
