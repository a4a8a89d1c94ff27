package com.solvirel.presentation.library

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.presentation.modules.LibraryFollowingViewModel
import app.viewmodel.BundleViewModelFactory
import com.solvirel.presentation.modules.ModuleListFragment

/** The saved tab's list of followed publications (IntentNavDestination.LibraryFollowing). */
class LibraryFollowingFragment : ModuleListFragment() {

    // The destination passes no arguments; the view model takes a Bundle all the same.
    override val viewModel: LibraryFollowingViewModel by viewModels(factoryProducer = { BundleViewModelFactory(arguments ?: Bundle()) })
}
