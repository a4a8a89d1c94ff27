/*
 * Handles the following feed's empty-state discover module, accepting any module of that type and
 * wrapping it in a default tracker. It inflates the slideshow items layout and returns a holder
 * with no extra views. Binding does nothing, so the row shows only what that layout itself
 * contains.
 */
package app.discover.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.R
import com.solvirel.api.models.DiscoverModule

class FollowingEmptyStateModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<CarouselModule, FollowingEmptyStateHolder>(fragment, moduleDelegate) {

    override fun handles(discoverModule: DiscoverModule): Boolean = "client_latest_following_empty_state" == discoverModule.type

    /**
     * No auxData is read, so every module matched by handles counts as valid.
     */
    override fun hasValidData(discoverModule: DiscoverModule) = true

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata?): CarouselModule =
        DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun getLayoutResId() = R.layout.feed_slideshow_items

    override fun createViewHolder(itemView: View): FollowingEmptyStateHolder = FollowingEmptyStateHolder(itemView)

    /**
     * Inflates the same layout getLayoutResId returns, with attachToRoot false so the list can
     * attach the row itself.
     */
    override fun inflateView(parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(R.layout.feed_slideshow_items, parent, false)

    /**
     * Left empty: nothing is bound and the nullable parameters are never read.
     */
    override fun bindViewHolder(module: CarouselModule?, holder: FollowingEmptyStateHolder?, position: Int, parentAdapter: AnalyticsAdapter?) {

    }
}
