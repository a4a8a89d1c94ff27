/*
 * Renders the audio options sheet in a ComposeView under AppTheme(true). The view model's state
 * becomes Compose state, effects come unfiltered from its effects() function, and events go to
 * onEvent. The sheet's navigation callback is empty.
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
import app.audioplayer.AudioOptionsViewModel
import app.theme2.AppTheme
import app.viewmodel.ViewModelDelegate
import audio.player.screen.AudioOptionsBottomSheet

/** Hosts the audio options sheet (IntentNavDestination.AudioOptionsMenu); its view model navigates. */
class AudioOptionsFragment : Fragment() {

    private val viewModel: AudioOptionsViewModel by ViewModelDelegate(AudioOptionsViewModel::class)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(true) {
                    // Collection pauses below STARTED, so a stopped fragment does not recompose.
                    val uiState by viewModel.state.collectAsStateWithLifecycle()
                    AudioOptionsBottomSheet(
                        viewState = uiState,
                        effectFlow = viewModel.effects(),
                        onEvent = viewModel::onEvent,
                        onNavigation = {},
                    )
                }
            }
        }
}
