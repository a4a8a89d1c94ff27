/*
 * A list screen that only supplies its own view model, built lazily from the fragment arguments
 * and scoped to the fragment.
 */
package com.solvirel.presentation.modules

import androidx.fragment.app.viewModels
import app.viewmodel.BundleViewModelFactory

class DocumentListFragment : ModuleListFragment() {
    private val viewModelLazy = viewModels<app.browse.DocumentListFragment> { BundleViewModelFactory(arguments) }
    override val viewModel: app.browse.DocumentListFragment
        get() = viewModelLazy.value
}
