/*
 * A module list screen whose view model is a FollowFragment built from this fragment's arguments.
 */
package com.solvirel.presentation.library

import androidx.fragment.app.viewModels
import app.follow.FollowFragment
import app.viewmodel.BundleViewModelFactory
import com.solvirel.presentation.modules.ModuleListFragment

class PublicationFragment : ModuleListFragment() {

    private val viewModelDelegate = viewModels<FollowFragment> {
        // apply writes into the existing arguments bundle, copying publication_name as title; when
        // there are no arguments, the factory receives null.
        val args = arguments?.apply {
            putString("title", this@PublicationFragment.arguments?.getString("publication_name") ?: "")
            putInt("follow_id", this@PublicationFragment.arguments?.getInt("follow_id") ?: 0)
        }
        BundleViewModelFactory(args)
    }

    override val viewModel get() = viewModelDelegate.value
}
