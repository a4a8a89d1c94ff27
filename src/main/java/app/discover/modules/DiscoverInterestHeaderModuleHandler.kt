/*
 * Turns discover modules of type "interest_section_header" into tracked CarouselModules and binds
 * them into section header views. A module is accepted only when its title is non-empty.
 * createModule wraps it through DiscoverTrackerFactory, and createViewHolder supplies a
 * SectionHeaderViewHolder. bindViewHolder casts its arguments to those two concrete types, so a
 * module or holder produced any other way fails with a ClassCastException. bindInterestHeader then
 * fills the header text and moves the left inset of both containers from padding to margin.
 */
package app.discover.modules

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.carousel.ScreenUtils
import app.discover.modules2.DiscoverModule as DiscoverModuleWithMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResTypeD
import app.sectionheader.SectionHeaderBinder
import app.sectionheader.SectionHeaderViewHolder
import com.solvirel.api.models.DiscoverModule

class DiscoverInterestHeaderModuleHandler(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<DiscoverModuleWithMetadata, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * Exact, case-sensitive comparison against the module type; a null type simply does not match.
     */
    override fun handles(discoverModule: DiscoverModule) =
        "interest_section_header" == discoverModule.type

    override fun getLayoutResId() = ResTypeD.section_header

    override fun bindViewHolder(
        discoverModuleWithMetadata: DiscoverModuleWithMetadata,
        genericHolder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        bindInterestHeader(
            discoverModuleWithMetadata as CarouselModule,
            genericHolder as SectionHeaderViewHolder,
            position,
            parentAdapter
        )
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so such modules are rejected, while a
     * title made only of spaces still passes.
     */
    override fun hasValidData(discoverModule: DiscoverModule) = !TextUtils.isEmpty(discoverModule.title)

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleWithMetadata.DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): SectionHeaderViewHolder {
        return SectionHeaderViewHolder(itemView)
    }

    fun bindInterestHeader(
        basicDiscoverModuleWithMetadata: CarouselModule,
        holder: SectionHeaderViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // Header content is bound first; the layout adjustments below only touch padding and
        // margins, so their order relative to binding does not change the text shown.
        SectionHeaderBinder(holder, basicDiscoverModuleWithMetadata.moduleData).bind()

        with(holder.sectionContainer) {
            // Left padding is zeroed while the other three sides are kept. The horizontal inset
            // then comes only from the margin given by ScreenUtils.getCenteredOffset(). The cast
            // requires the parent to supply MarginLayoutParams and throws otherwise.
            setPadding(0, paddingTop, paddingRight, paddingBottom)
            (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = ScreenUtils.getCenteredOffset()
        }

        // Same treatment as the section container, so the subsection line starts at the same left
        // offset as the main header.
        with(holder.subsectionContainer) {
            setPadding(0, paddingTop, paddingRight, paddingBottom)
            (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = ScreenUtils.getCenteredOffset()
        }
    }

    override fun toString(): String {
        return "InterestSectionHeaderModuleHandler"
    }
}
