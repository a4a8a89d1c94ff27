/*
 * Renders the skip interval sheet in a ComposeView under AppTheme(true). Unlike the other player
 * sheets here, it takes selection and dismissal callbacks. A selection goes straight to onEvent.
 * Dismissing sends ReturnBack through that same path, so closing the sheet also passes through the
 * view model.
 */
package com.solvirel.presentation.audio.player.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.audioplayer.AudioSkipIntervalViewModel
import app.theme2.AppTheme
import app.viewmodel.ViewModelDelegate
import audio.player.screen.SkipIntervalBottomSheet
import player.actions.AudioSkipIntervalEvent

/** Hosts the skip interval sheet (IntentNavDestination.AudioSkipIntervalMenu); its view model navigates back. */
class AudioSkipIntervalFragment : Fragment() {

    private val viewModel: AudioSkipIntervalViewModel by ViewModelDelegate(AudioSkipIntervalViewModel::class)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Composition disposal follows the fragment's view lifecycle, not window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(true) {
                    // Collected only while the view is at least STARTED, and each change
                    // recomposes the sheet.
                    val uiState by viewModel.state.collectAsStateWithLifecycle()
                    SkipIntervalBottomSheet(
                        viewState = uiState,
                        events = viewModel.effectFlow,
                        onSelect = viewModel::onEvent,
                        onDismiss = { viewModel.onEvent(AudioSkipIntervalEvent.ReturnBack) },
                    )
                }
            }
        }
}
