/*
 * Turns discover modules of type "homepage_hero" into a paging hero carousel. bindViewHolder casts
 * its arguments and hands off to bindHeroModule. That method feeds the module's documents and
 * taglines into one shared HeroPagerAdapter, wraps it in a LoopingPagerAdapter, and restores the
 * selected page from a fragment-scoped view model. It also wires the two shadow images as previous
 * and next buttons. Each pager's page listener is remembered in a weak map, so rebinding the same
 * pager replaces the listener instead of adding another one.
 */
package app.homepage.hero

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import app.analytics.SolvirelAnalytics as Analytics
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule as DiscoverModule2
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.DimenRes
import app.resources.ResTypeD
import app.view.util.ViewUtils
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.ui.LoopingPagerAdapter
import java.util.WeakHashMap

class HeroModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<DiscoverModule2, FilterViewHolder>(fragment, moduleDelegate) {
    /**
     * A single adapter serves every bind: each bindHeroModule call replaces its data through
     * setData, then wraps it in a fresh LoopingPagerAdapter.
     */
    private val heroAdapter: HeroPagerAdapter = HeroPagerAdapter(fragment)

    /**
     * Weak keys let a listener from an earlier bind be found and removed, without this map keeping
     * a discarded pager alive.
     */
    private val pageListeners = WeakHashMap<ViewPager, ViewPager.OnPageChangeListener>()

    /**
     * Scoped to the fragment, so the last selected page outlives a rebind and is read back when
     * the pager is set up again.
     */
    private val viewModel: PageIndexViewModel by fragment.viewModels()

    override fun getLayoutResId(): Int {
        return ResTypeD.moduleHomepageHero
    }

    override fun handles(discoverModule: DiscoverModule): Boolean {
        return "homepage_hero" == discoverModule.type
    }

    override fun bindViewHolder(
        module: DiscoverModule2,
        viewHolder: FilterViewHolder,
        modulePosition: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        // These casts expect the types built by createModule and createViewHolder; any other type
        // throws ClassCastException.
        bindHeroModule(module as CarouselModule, viewHolder as HeroViewHolder, modulePosition, analyticsAdapter)
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        // Only null is rejected, so an empty document list still counts as valid.
        return discoverModule.documents != null
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModule2.DiscoverModuleMetadata?
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): HeroViewHolder {
        return HeroViewHolder(itemView)
    }

    fun bindHeroModule(
        module: CarouselModule,
        holder: HeroViewHolder,
        modulePosition: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        val apiModules = module.apiModule.documents
        // Missing taglines become an empty map, so setData never gets null.
        val taglineMap = module.apiModule.getAuxDataAsMap("hero_module_taglines") ?: mapOf()

        if (module.hasMetadataTitle()) {
            Analytics.ModuleAnalytics.logModuleView(module.metadata.trackingId, module.metadata.analyticsId)
        }

        holder.pager.offscreenPageLimit = 20
        heroAdapter.setData(apiModules.toList(), taglineMap, module.metadata.trackingId)
        holder.pager.adapter = LoopingPagerAdapter(heroAdapter)
        // Restores the position that onPageSelected last stored.
        holder.pager.currentItem = viewModel.pageIndex

        // With one document or none, both arrow images are hidden because there is nowhere to page
        // to.
        if (apiModules.size > 1) {
            ViewUtils.setVisible(holder.shadowImage)
            ViewUtils.setVisible(holder.shadowBottomImage)
        } else {
            ViewUtils.hide(holder.shadowImage)
            ViewUtils.hide(holder.shadowBottomImage)
        }

        fragment.context?.resources?.let { resources ->
            val height = resources.getDimensionPixelSize(DimenRes.heroPagerHeight)
            val textureHeight = resources.getDimensionPixelSize(DimenRes.heroTextureHeight)
            val sideMargin = resources.getDimensionPixelSize(DimenRes.heroSideMargin)
            // For example, a height of 400 px and a texture height of 50 px give a top margin of
            // 150 px. verticalBias 0 pins each image to its top constraint, so this margin alone
            // sets its vertical position.
            val topMargin = height / 2 - textureHeight
            (holder.shadowImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = 0f
                this.topMargin = topMargin
                this.leftMargin = sideMargin
            }
            (holder.shadowBottomImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = 0f
                this.topMargin = topMargin
                this.rightMargin = sideMargin
            }
        }

        // Drops the listener from any earlier bind of this pager. Without this, every rebind would
        // stack another listener, and each selection would be logged more than once.
        pageListeners.remove(holder.pager)?.let { holder.pager.removeOnPageChangeListener(it) }
        val pageListener = object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}

            // Positions from the looping adapter can go past the list size, so the modulo maps
            // them back. For example, with 3 documents, position 7 logs the document at index 1.
            override fun onPageSelected(position: Int) {
                viewModel.pageIndex = position
                Analytics.ModuleAnalytics.logRecommendationView(module.metadata.trackingId,
                    apiModules[position % apiModules.size].analyticsId)
                // Back to normal scroll speed after a slowed, click-triggered page change
                holder.pager.setScrollDurationFactor(1.0)
            }
        }
        pageListeners[holder.pager] = pageListener
        holder.pager.addOnPageChangeListener(pageListener)

        holder.shadowImage.setOnClickListener { onPreviousClick(holder, it) }
        holder.shadowBottomImage.setOnClickListener { onNextClick(holder, it) }
    }

    companion object {
        /**
         * Steps back one page at a slowed scroll speed. onPageSelected puts the factor back to 1.0
         * once the page lands.
         */
        private fun onPreviousClick(holder: HeroViewHolder, view: View) {
            holder.pager.setScrollDurationFactor(4.0)
            holder.pager.currentItem = holder.pager.currentItem - 1
        }

        private fun onNextClick(holder: HeroViewHolder, view: View) {
            holder.pager.setScrollDurationFactor(4.0)
            holder.pager.currentItem = holder.pager.currentItem + 1
        }
    }
}
