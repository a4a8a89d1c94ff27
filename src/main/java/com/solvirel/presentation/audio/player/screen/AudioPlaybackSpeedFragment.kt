/*
 * Renders the playback speed sheet in a ComposeView under AppTheme(true). The sheet gets the view
 * model's state as Compose state and only its OptionsAction effects. It sends its events to
 * handleEvent and has an empty navigation callback.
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
import app.audioplayer.PlaybackSpeedViewModel
import app.theme2.AppTheme
import app.viewmodel.ViewModelDelegate
import audio.player.screen.PlaybackSpeedBottomSheet
import kotlinx.coroutines.flow.filterIsInstance
import player.actions.OptionsAction

/** Hosts the playback speed sheet (IntentNavDestination.AudioPlaybackSpeedMenu); its view model navigates back. */
class AudioPlaybackSpeedFragment : Fragment() {

    private val viewModel: PlaybackSpeedViewModel by ViewModelDelegate(PlaybackSpeedViewModel::class)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Keeps the composition until the fragment's view lifecycle is destroyed, even if the
            // view is detached from the window first.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(true) {
                    // Read through collectAsStateWithLifecycle, which pauses collection while the
                    // view is below STARTED.
                    val uiState by viewModel.state.collectAsStateWithLifecycle()
                    // Effects of any other type are dropped before the sheet sees them.
                    PlaybackSpeedBottomSheet(
                        viewState = uiState,
                        effectFlow = viewModel.effects.filterIsInstance<OptionsAction>(),
                        onEvent = viewModel::handleEvent,
                        onNavigation = {},
                    )
                }
            }
        }
}
