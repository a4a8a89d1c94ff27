/*
 * Provides two navigation actions from a module item: opening the discover modules screen at a
 * position, or opening a user's profile. Each action then logs a search analytics item when
 * isValidSearchImpression accepts the module.
 */
package navigation3

import app.analytics.SolvirelAnalytics as Analytics
import android.app.Activity
import androidx.lifecycle.ViewModel
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.discover_modules.ModulesNavigator
import modules.Module
import search.getSearchItemId
import search.getSearchItemPosition
import search.getSearchModuleId
import search.isValidSearchImpression
import app.util3.ProfileNavigator

class DiscoverModulesNavigator : ViewModel() {

    fun openDiscoverModules(position: Int, activity: Activity, module: Module) {
        // The position is passed through unchanged with the flag false; no range check is done
        // here.
        ModulesNavigator.openModulesWithFlag(activity, false, position)

        // Log the item for search analytics
        if (isValidSearchImpression(module)) {
            Analytics.SearchAnalytics.logModuleItem(
                false,
                getSearchModuleId(module),
                getSearchItemPosition(module),
                getSearchItemId(module)
            )
        }
    }

    fun openUserProfile(user: UserLegacy, activity: Activity, module: Module) {
        ProfileNavigator.openProfile(activity, user)

        // Log the item for search analytics
        if (isValidSearchImpression(module)) {
            // Same logging as in openDiscoverModules. UserProfileNavigator.openUserProfile takes
            // the same steps, with its activity and user arguments in the other order.
            Analytics.SearchAnalytics.logModuleItem(
                false,
                getSearchModuleId(module),
                getSearchItemPosition(module),
                getSearchItemId(module)
            )
        }
    }
}
