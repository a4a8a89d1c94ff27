/*
 * Builds a tracked CarouselModule for the dunning promo by pairing a new DunningPromoModule with
 * the library's prebuilt dunning API module and null metadata.
 */
package app.promo

import androidx.fragment.app.Fragment
import com.solvirel.app.library.LibraryModuleFactory
import app.discover.modules2.FilterListener
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory

abstract class DiscoverModuleFactory {
    companion object {
        /**
         * Each call creates a fresh handler.
         */
        fun create(fragment: Fragment, delegate: FilterListener?): CarouselModule =
            DiscoverTrackerFactory(
                DunningPromoModule(fragment, delegate),
                LibraryModuleFactory.createDunningPromo(),
                null
            ).createDefaultTracker()
    }
}
