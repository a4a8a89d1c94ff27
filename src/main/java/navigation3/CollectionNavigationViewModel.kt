/*
 * Opens CollectionViewFragment in a single-fragment activity for a collection and referrer. It
 * then logs a search analytics item when the passed module counts as a valid search impression.
 */
package navigation3

import app.analytics.SolvirelAnalytics as Analytics
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.library.CollectionViewFragment
import com.solvirel.app.util.SingleFragmentActivity
import modules.Module
import search.getSearchItemId
import search.getSearchItemPosition
import search.getSearchModuleId
import search.isValidSearchImpression

class CollectionNavigationViewModel : ViewModel() {
    /**
     * Opens the collection view for the given collection
     */
    fun openCollectionView(collection: CollectionLegacy, referrer: String, activity: Activity, module: Module) {
        // The keys "collection" and "referrer" match those in
        // CollectionModulesNavigator.openCollectionFragment, so both paths give the fragment the
        // same arguments.
        val args = Bundle()
        args.putParcelable("collection", collection)
        args.putString("referrer", referrer)

        SingleFragmentActivity.Builder.forClass(CollectionViewFragment::class.java)
            .addArguments(args)
            .start(activity)

        // Log the item for search analytics
        if (isValidSearchImpression(module)) {
            // Runs only after start returns, so an exception while starting the activity skips the
            // log.
            Analytics.SearchAnalytics.logModuleItem(
                false,
                getSearchModuleId(module),
                getSearchItemPosition(module),
                getSearchItemId(module)
            )
        }
    }
}
