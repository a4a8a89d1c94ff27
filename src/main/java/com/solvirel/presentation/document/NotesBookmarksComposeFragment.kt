/*
 * Renders the notes and bookmarks screen in a ComposeView under AppTheme(true). On each
 * recomposition the current value of the view model's scope flow is passed as the view state.
 * observeState() supplies the effect flow, events go to onEvent, and the navigation callback is
 * empty.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.notes.NotesBookmarksViewModel
import app.screens.NotesBookmarksScreen
import app.theme2.AppTheme
import app.viewmodel.ViewModelDelegate

/** The audio player's notes and bookmarks (IntentNavDestination.NotesBookmarksCompose). */
class NotesBookmarksComposeFragment : Fragment() {

    private val viewModel by ViewModelDelegate(NotesBookmarksViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposal follows the fragment's view lifecycle rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(true) {
                    // observeState() is called again on every recomposition, so the screen
                    // receives the flow that each call returns.
                    NotesBookmarksScreen(
                        viewState = viewModel.scope.collectAsStateWithLifecycle().value,
                        effectFlow = viewModel.observeState(),
                        onEvent = viewModel::onEvent,
                        onNavigation = {}
                    )
                }
            }
        }
    }
}
