/*
 * Selects the center-aligned banner layout for promo modules that the parent PromoModule accepts
 * and whose first promo has type center_aligned_dynamic_banner.
 */
package app.promo

import androidx.fragment.app.Fragment
import app.discover.modules2.FilterListener as ModuleDelegate
import app.resources.ResTypeD
import com.solvirel.api.models.DiscoverModule

class CenterAlignedBannerModule(
    fragment: Fragment,
    moduleDelegate: ModuleDelegate
) : PromoModule(fragment, moduleDelegate) {

    override fun getLayoutResId() = ResTypeD.promo_center_aligned_banner

    override fun handles(discoverModule: DiscoverModule): Boolean {
        if (super.handles(discoverModule)) {
            val promo = discoverModule.promos?.firstOrNull()
            // A null or empty promo list makes promo null, so the comparison is false.
            return promo?.type == "center_aligned_dynamic_banner"
        }
        return false
    }
}
