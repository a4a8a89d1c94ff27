package com.solvirel.presentation.modules

import androidx.fragment.app.viewModels
import app.browse.FollowMagazinesViewModel
import app.viewmodel.BundleViewModelFactory

/**
 * Fragment that shows a list of content.
 * Its view model is created from the bundle passed during construction.
 */
class ContentListFragment : ModuleListFragment() {

    /**
     * Built on first access from the fragment's arguments, which must be set beforehand.
     */
    override val viewModel: FollowMagazinesViewModel by viewModels(factoryProducer = { BundleViewModelFactory(arguments) })
}
