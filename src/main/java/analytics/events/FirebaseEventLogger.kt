/*
 * Maps progress callbacks onto Firebase Analytics events. onUpdate, onSuccess and onFailure each
 * log a view_item event through logItemView, each with its own item category. onLoading logs a
 * purchase event instead.
 */
package analytics.events

import analytics.ProgressListener
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventLogger(private val firebase: FirebaseAnalytics) : ProgressListener {

    companion object {}

    /** Record a view for the given [whatever] of [type]. */
    private fun logItemView(whatever: String, type: String) = FirebaseAnalytics.Event.VIEW_ITEM.let { name ->
        firebase.logEvent(name, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, type)
            // The caller's string becomes the item name, and the category is what tells the three
            // callbacks apart.
            putString(FirebaseAnalytics.Param.ITEM_NAME, whatever)
        })
    }

    override fun onLoading() {
        val bundle = Bundle()
        // The value is a fixed constant, and nothing from the caller is attached.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, 42.0)
        firebase.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    override fun onUpdate(activity: String) = logItemView(activity, "activity_start")

    override fun onSuccess(screenName: String) = logItemView(screenName, "screen")

    override fun onFailure(activity: String) = logItemView(activity, "activity_stop")
}
