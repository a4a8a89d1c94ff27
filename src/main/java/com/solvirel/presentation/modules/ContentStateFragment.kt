/*
 * Shows a module list backed by RecentTitlesViewModel and drives an empty-state panel and a
 * bulk-edit action mode from the view model's live data. onViewCreated builds the
 * BulkEditActionModeController from the view model's actions and collection state. The options
 * menu callbacks and a back-press callback then delegate to that controller. collectionLiveData
 * feeds applyEmptyState, while titlesLiveData toggles the back-press callback and starts the
 * action mode, all bound to viewLifecycleOwner.
 */
package com.solvirel.presentation.modules

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.browse.RecentTitlesViewModel
import app.bulkedit.BulkEditActionModeController
import app.presentation.modules.LibrarySearchViewModel
import resources.R
import app.viewmodel.BundleViewModelFactory
import component.ContentStateView

class ContentStateFragment : ModuleListFragment() {

    private val layoutId: Int
        get() = R.layout.fragment_content_state

    /**
     * Created lazily on first access, and the factory receives the fragment's arguments Bundle, so
     * the view model is configured from whatever was passed when the fragment was created.
     */
    override val viewModel: RecentTitlesViewModel by viewModels { BundleViewModelFactory(arguments) }
    /**
     * Assigned only in onViewCreated, and the menu and back-press paths read it, so any call that
     * reaches them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var menuProvider: BulkEditActionModeController

    override val layoutResId: Int
        get() = layoutId

    private fun applyEmptyState(
        contentStateView: ContentStateView,
        emptyState: LibrarySearchViewModel.SearchState,
    ) {
        // Each branch sets all four parts so no text from an earlier state lingers. For example,
        // NoSearchResults with query "cats" formats "cats" into the title and passes null for
        // description and button. Any other state falls into the empty else branch and leaves the
        // view as it was.
        when (emptyState) {
            LibrarySearchViewModel.SearchState.Idle -> {
                contentStateView.setEmptyImage(R.drawable.v_createhub_content_empty_illustration)
                contentStateView.setEmptyTitle(getString(R.string.create_hub_empty_state_drafts_title))
                contentStateView.setEmptyDescription(getString(R.string.library_search_empty_description))
                contentStateView.setEmptyButtonText(getString(R.string.library_empty_button_text))
            }
            is LibrarySearchViewModel.SearchState.NoSearchResults -> {
                contentStateView.setEmptyImage(R.drawable.v_no_content_available)
                contentStateView.setEmptyTitle(getString(R.string.library_search_empty_search_results_title, emptyState.query))
                contentStateView.setEmptyDescription(null)
                contentStateView.setEmptyButtonText(null)
            }
            is LibrarySearchViewModel.SearchState.Blank -> {
                contentStateView.setEmptyImage(0)
                contentStateView.setEmptyTitle(null)
                contentStateView.setEmptyDescription(null)
                contentStateView.setEmptyButtonText(null)
            }
            else -> {}
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuProvider.inflateMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return menuProvider.handleMenuItem(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recentTitlesActions = viewModel.recentTitlesActions
        val collectionState = viewModel.collectionState
        val string = getString(R.string.action_mode_title)
        menuProvider = BulkEditActionModeController(this, recentTitlesActions, collectionState, string)
        val contentStateView = view.findViewById<ContentStateView>(R.id.contentStateView)
        viewModel.collectionLiveData.observe(viewLifecycleOwner) { emptyState ->
            applyEmptyState(contentStateView, emptyState)
        }
        // Only enabled while the action mode is active, so back press closes it first
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                menuProvider.finishActionMode()
            }
        }
        val dispatcher = requireActivity().onBackPressedDispatcher
        dispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // A false value disables the callback so back presses reach other handlers, but it does
        // not end the action mode here; a true value also starts it.
        viewModel.titlesLiveData.observe(viewLifecycleOwner) { isEnabled ->
            backPressedCallback.isEnabled = isEnabled
            if (isEnabled) {
                menuProvider.startActionMode2()
            }
        }
    }
}
