/*
 * View holder that turns a ContentStateView into the fixed empty state for the client collection.
 * It shows a library image, a description and a button that switches to the library tab. Strings
 * are read through the application instance rather than the view's context.
 */
package discover.emptystate

import android.app.Activity
import android.view.View
import app.databinding.ContentStateBinding
import app.discover.modules2.FilterViewHolder
import app.resources.AppResourceIds
import app.resources.DrawableRes
import com.solvirel.app.SolvirelApp
import com.solvirel.app.globalnav.GlobalNavViewModel
import com.solvirel.app.ui.GlobalNavActivity
import component.ContentStateView

class EmptyStateHolder(binding: ContentStateBinding) : FilterViewHolder(binding.root) {

    private val contentStateView = binding.contentStateView

    /**
     * Each call sets the image, texts, listener and state again, so rebinding a recycled holder
     * gives the same result.
     */
    fun showEmptyState() {
        val context = SolvirelApp.getInstance()

        contentStateView.apply {
            emptyImage = DrawableRes.empty_state_library
            emptyButtonText = context.getString(AppResourceIds.go_to_library)
            setOnButtonClickListener(View.OnClickListener { onEmptyButtonClick(it) })
            state = ContentStateView.ViewState.EMPTY

            descriptionTextView.text = context.getString(AppResourceIds.client_collection_empty_description)
            descriptionTextView.visibility = View.VISIBLE
        }
    }

    // Opens the library tab of the main navigation
    private fun onEmptyButtonClick(view: View) {
        // The view's context must be an Activity, otherwise this cast throws.
        GlobalNavActivity.goToMainMenuTab(view.context as Activity, GlobalNavViewModel.MenuTab.LIBRARY, null)
    }
}
