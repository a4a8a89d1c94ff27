/*
 * Holds the actions behind a curated document card. It opens a document through DocumentLauncher
 * with a referrer name built from the page source and module type, and logs a recommendation
 * click.
 */
package app.curated

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.analytics.SolvirelAnalytics
import app.analytics.SolvirelAnalytics.BookPageAnalytics.BookPageSource
import com.solvirel.api.models.Document
import com.solvirel.app.ui.DocumentLauncher
import java.util.UUID

class CuratedDocumentViewModel : ViewModel() {

    fun openDocument(
        activity: Activity,
        document: Document,
        referrer: BookPageSource,
        moduleType: String
    ) {
        DocumentLauncher.Builder
            .create(activity)
            .setDocument(document)
            .setReferrer(SolvirelAnalytics.BookPageAnalytics.eventNameWithSuffix(referrer, moduleType))
            .setDirectReading(false)
            .open()
    }

    /**
     * The handler passes the module's tracking id as the UUID and the document's analytics id.
     */
    fun logPageView(uuid: UUID, analyticsId: String) {
        SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(uuid, analyticsId)
    }
}
