/*
 * Shows an end-of-reading screen with its own toolbar, a module list and a button, backed by a
 * GarteVoViewModel built from the fragment arguments. onViewCreated registers a back handler, adds
 * the divider, then wires the toolbar and button through the binding set in onCreateView. Back
 * presses and the navigation icon pop the back stack, while sharing goes through the view model
 * with its document id.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.solvirel.presentation.modules.ModuleListFragment
import app.databinding.ReaderContentBinding
import divider.DividerItemDecorator
import app.viewmodel.BundleViewModelFactory
import app.fragments.addBackPressedCallback
import app.fragments.popBackStack
import resources.R
import app.ui.model.GarteVoViewModel

class GarteVoEpubFragment : ModuleListFragment() {

    override val viewModel: GarteVoViewModel by viewModels { BundleViewModelFactory(arguments ?: Bundle()) }

    private lateinit var binding: ReaderContentBinding

    override val isActionBarMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            ReaderContentBinding.inflate(inflater, container, false).also { binding = it }.root

    // Closes the reader when back is pressed
    private val backPressCallback = object : OnBackPressedCallback(true) {
        // Enabled from construction, so it handles back as soon as it is registered.
        override fun handleOnBackPressed() {
            closeReader()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback(backPressCallback)
        moduleList.addItemDecoration(DividerItemDecorator(viewModel.documentEventHandler, R.drawable.divider))
        setupToolbar()
        setupCloseButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // isAdded skips selections delivered after detach, and other items fall through to the
        // base class.
        if (isAdded && item.itemId == R.id.share) {
            viewModel.shareDocument(viewModel.documentId)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            title = getString(R.string.end_of_reading_title)
            menu = R.menu.end_of_reading
            setOnNavigationIconClickListener {
                closeReader()
            }
            // Returns true for every item, so each toolbar click counts as handled even when it is
            // not share.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.share) {
                    viewModel.shareDocument(viewModel.documentId)
                }
                return@setOnMenuItemClickListener true
            }
        }
    }

    private fun setupCloseButton() {
        // Unlike back and the navigation icon, this asks the view model to go to the global tab
        // instead of popping the back stack.
        binding.button.setOnClickListener {
            viewModel.navigateToGlobalTab()
        }
    }

    private fun closeReader() = popBackStack()

}
