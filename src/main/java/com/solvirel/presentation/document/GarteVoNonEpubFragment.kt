/*
 * Shows a module list screen with a share menu and an action button, backed by a DownloadHolder
 * built from the fragment arguments. onCreateView inflates the binding and requests an options
 * menu. onCreateOptionsMenu fills that menu from end_of_reading, and onOptionsItemSelected routes
 * share to the view model. onViewCreated then registers a back handler that pops the back stack,
 * adds the divider driven by the view model's events and wires the action button.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.solvirel.presentation.modules.ModuleListFragment
import app.databinding.RecyclerScreenBinding2
import divider.DividerItemDecorator
import app.viewmodel.BundleViewModelFactory
import app.fragments.addBackPressedCallback
import app.fragments.popBackStack
import resources.R
import app.ui.model.DownloadHolder

class GarteVoNonEpubFragment : ModuleListFragment() {

    override val viewModel: DownloadHolder by viewModels { BundleViewModelFactory(arguments ?: Bundle()) }

    private lateinit var binding: RecyclerScreenBinding2

    override val shouldAddDecoration = false

    override val isActionBarMode = false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.end_of_reading, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            RecyclerScreenBinding2.inflate(inflater, container, false).also {
                binding = it
            }.apply { setHasOptionsMenu(true) }
            .root

    // Closes the reader when back is pressed
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeReader()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is enabled from the start, so back closes the reader as soon as the view is
        // created.
        addBackPressedCallback(backPressCallback)
        moduleList.addItemDecoration(DividerItemDecorator(viewModel.events, R.drawable.divider))
        setupCloseButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isAdded && item.itemId == R.id.share) {
            viewModel.shareDocument(viewModel.documentId)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupCloseButton() {
        binding.actionButton.setOnClickListener {
            viewModel.onActionClicked()
        }
    }

    private fun closeReader() = popBackStack()

}
