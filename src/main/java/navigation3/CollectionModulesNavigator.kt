/*
 * Starts screens for a collection. It opens either a modules activity, loaded through a
 * collection-modules request keyed by the collection's server id, or a single-fragment activity
 * hosting CollectionViewFragment. Only the modules path records a search analytics event, and only
 * when the module is a valid search impression.
 */
package navigation3

import app.analytics.SolvirelAnalytics as Analytics
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.discover_modules.ModulesActivity
import com.solvirel.app.library.CollectionViewFragment
import com.solvirel.app.util.SingleFragmentActivity
import app.globalnav.GlobalNavHelper
import modules.Module
import search.getSearchItemId
import search.getSearchItemPosition
import search.getSearchModuleId
import search.isValidSearchImpression

class CollectionModulesNavigator : ViewModel() {

    /**
     * Opens Collection Modules view for the given collection
     *
     * @param collection is Collection Legacy
     * @param activity activity under which we are launching collection view
     */
    fun openModulesActivity(collection: CollectionLegacy, activity: Activity, module: Module) {
        // The intent is built by ModulesActivity.Builder from the request and the collection
        // itself, then started through GlobalNavHelper with the flag false.
        GlobalNavHelper.startActivityWithNav(
            activity,
            ModulesActivity.Builder(
                activity,
                ApiRequest.CollectionModulesRequest.create(collection.serverId))
                .collection(collection)
                .build(),
            false
        )

        // Log the item for search analytics
        if (isValidSearchImpression(module)) {
            // Logged only after the start call returns, so if startActivityWithNav throws, nothing
            // is logged. The module id, position and item id all come from the same module.
            Analytics.SearchAnalytics.logModuleItem(
                false,
                getSearchModuleId(module),
                getSearchItemPosition(module),
                getSearchItemId(module)
            )
        }
    }

    fun openCollectionFragment(collection: CollectionLegacy, referrer: String, activity: Activity) {

        // The fragment receives the collection as a Parcelable under "collection" and the referrer
        // string under "referrer".
        val args = Bundle()
        args.putParcelable("collection", collection)
        args.putString("referrer", referrer)
        SingleFragmentActivity.Builder.forClass(CollectionViewFragment::class.java)
            .addArguments(args)
            .start(activity)
    }

}
