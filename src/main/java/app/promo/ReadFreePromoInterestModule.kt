/*
 * Works exactly like ReadFreePromoModule, except that it matches a different module type and uses
 * the INTEREST context, so tracking and the paywall flow use the interests screen.
 */
package app.promo

import androidx.fragment.app.Fragment
import app.discover.modules2.FilterListener
import app.promo.PromoAnalyticsTracker.DisplayContext
import com.solvirel.api.models.DiscoverModule

class ReadFreePromoInterestModule(fragment: Fragment, moduleDelegate: FilterListener) : ReadFreePromoModule(fragment, moduleDelegate) {

    override var source: DisplayContext = DisplayContext.INTEREST

    override fun handles(discoverModule: DiscoverModule): Boolean {
        return "client_read_free_promo_interest_hardcode" == discoverModule.type
    }
}
