/*
 * Shows a module list whose view model is built from the fragment arguments, and toasts each state
 * value it emits.
 */
package com.solvirel.presentation.magazines

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.solvirel.app.ui.Toaster
import com.solvirel.presentation.modules.ModuleListFragment
import ui.issue.IssueViewModel
import app.viewmodel.BundleViewModelFactory

class ObnoRenWithArticleListFragment : ModuleListFragment() {
    /**
     * Falls back to an empty Bundle when arguments are null, so the factory always receives a
     * bundle.
     */
    override val viewModel by viewModels<IssueViewModel> { BundleViewModelFactory(arguments ?: Bundle()) }

    private var refreshEnabled: Boolean = false

    override val isActionBarMode: Boolean
        get() = refreshEnabled

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the toasts stop once the fragment's view is destroyed.
        viewModel.getStateLiveData().observe(viewLifecycleOwner) {
            Toaster.toast(it, 0)
        }
    }
}
