/*
 * Keeps a single quick view dialog fragment for the process, showing and dismissing it on the main
 * dispatcher and keeping MessagePresenter pointed at the current one. Each show replaces the
 * reference, so at most one tracked fragment exists.
 */
package app.injection.application

import androidx.fragment.app.FragmentActivity
import app.model.FeedSection
import app.model.ModuleType
import com.solvirel.presentationia.messages.MessagePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import quickview2.QuickViewFragment

object QuickViewManager {

    private var quickViewFragment: QuickViewFragment? = null

    fun dismissQuickView() {
        CoroutineScope(Dispatchers.Main).launch {
            quickViewFragment?.let { fragment ->
                if (fragment.isAdded && !fragment.isStateSaved) {
                    // Dismissing after state is saved throws, so the fragment is then left as is.
                    fragment.dismiss()
                }
            }
            // Cleared even when dismissal was skipped, so a later show will not dismiss that
            // fragment.
            quickViewFragment = null
            MessagePresenter.setDialogFragment(null)
        }
    }

    fun showQuickView(
        docId: Int,
        source: FeedSection,
        moduleType: ModuleType,
        canSubmitFeedback: Boolean,
        pageView: String?,
        analyticsId: String?,
        activity: FragmentActivity
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            if (quickViewFragment?.isStateSaved == false) {
                quickViewFragment?.dismiss()
            }
            quickViewFragment = QuickViewFragment.newInstance(
                docId,
                source.sourceId,
                moduleType.value,
                canSubmitFeedback,
                pageView,
                analyticsId
            )
            quickViewFragment?.show(activity.supportFragmentManager, "QuickViewFragment")
            MessagePresenter.setDialogFragment(quickViewFragment)
        }
    }

    fun updateQuickViewFragment(newFragment: QuickViewFragment) {
        // Only swaps the reference; it neither dismisses the old fragment nor updates
        // MessagePresenter.
        quickViewFragment = newFragment
    }
}
