/*
 * Sets up a module-list screen with its own layout, list decoration turned on, and a view model
 * built from the fragment arguments, or from an empty Bundle when there are none.
 */
package com.solvirel.presentation.discover

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.bookdetail.InterestListFragment as InterestListViewModel
import app.resources.ResTypeD
import app.viewmodel.BundleViewModelFactory
import com.solvirel.presentation.modules.ModuleListFragment

class InterestListFragment : ModuleListFragment() {

    override val layoutResId: Int = ResTypeD.fragment_interest_list

    override val viewModel by viewModels<InterestListViewModel> { BundleViewModelFactory(arguments ?: Bundle()) }

    override val shouldAddDecoration: Boolean = true
}
