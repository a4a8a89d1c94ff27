/*
 * A module list screen backed by an IssueFollowFragment view model created from its arguments.
 */
package com.solvirel.presentation.library

import androidx.fragment.app.viewModels
import app.browse.IssueFollowFragment
import app.resources.AppResourceIds
import app.viewmodel.BundleViewModelFactory
import com.solvirel.presentation.modules.ModuleListFragment

class PublicationIssueListFragment : ModuleListFragment() {

    companion object {}

    private val viewModelDelegate = viewModels<IssueFollowFragment> {
        // Here the title comes from a string resource rather than the arguments, and both values
        // are written into the existing bundle; when there are no arguments, the factory receives
        // null.
        val args = arguments?.apply {
            putString("title", this@PublicationIssueListFragment.getString(AppResourceIds.Ib))
            putInt("follow_id", this@PublicationIssueListFragment.arguments?.getInt("follow_id") ?: 0)
        }
        BundleViewModelFactory(args)
    }

    override val viewModel get() = viewModelDelegate.value
}
