/*
 * Opens a user's profile through ProfileNavigator. Then, if isValidSearchImpression accepts the
 * module, it logs the module's search id, item position and item id as a search analytics item.
 */
package navigation3

import app.analytics.SolvirelAnalytics as Analytics
import android.app.Activity
import androidx.lifecycle.ViewModel
import com.solvirel.api.models.legacy.UserLegacy
import modules.Module
import search.getSearchItemId
import search.getSearchItemPosition
import search.getSearchModuleId
import search.isValidSearchImpression
import app.util3.ProfileNavigator

class UserProfileNavigator : ViewModel() {
    fun openUserProfile(activity: Activity, user: UserLegacy, module: Module) {
        ProfileNavigator.openProfile(activity, user)

        // Log the item for search analytics
        if (isValidSearchImpression(module)) {
            // Not reached if openProfile throws, so a failed open records no impression.
            Analytics.SearchAnalytics.logModuleItem(
                false,
                getSearchModuleId(module),
                getSearchItemPosition(module),
                getSearchItemId(module)
            )
        }
    }
}
