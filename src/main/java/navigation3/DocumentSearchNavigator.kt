/*
 * Opens a document through DocumentLauncher with the referrer fixed to "search", then logs a
 * search analytics item for the module when it is a valid search impression.
 */
package navigation3

import app.analytics.SolvirelAnalytics as Analytics
import android.app.Activity
import androidx.lifecycle.ViewModel
import com.solvirel.api.models.Document
import com.solvirel.app.ui.DocumentLauncher
import app.di3.ServiceLocator
import modules.Module
import search.getSearchItemId
import search.getSearchItemPosition
import search.getSearchModuleId
import search.isValidSearchImpression

class DocumentSearchNavigator : ViewModel() {

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Opens the given document with the search referrer
     */
    fun openDocumentSearch(document: Document, activity: Activity, module: Module) {
        // The builder is given the activity, the document and the referrer before open is called,
        // and the launch happens before the analytics check.
        DocumentLauncher.Builder.create(activity)
            .setDocument(document)
            .setReferrer("search")
            .open()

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
}
