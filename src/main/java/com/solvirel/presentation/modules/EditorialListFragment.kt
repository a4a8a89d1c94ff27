/*
 * A list screen that supplies its own view model, built from the arguments, and turns on action
 * bar mode.
 */
package com.solvirel.presentation.modules

import androidx.fragment.app.viewModels
import app.viewmodel.BundleViewModelFactory

class EditorialListFragment : ModuleListFragment() {
    /**
     * Constant true, so isActionBarMode is always true for this screen.
     */
    private val showsBackground = true
    private val viewModelLazy = viewModels<app.browse.EditorialModulesFragment> { BundleViewModelFactory(arguments) }
    override val isActionBarMode: Boolean
        get() = showsBackground

    override val viewModel: app.browse.EditorialModulesFragment
        get() = viewModelLazy.value
}
