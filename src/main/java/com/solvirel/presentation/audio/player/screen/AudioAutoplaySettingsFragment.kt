/*
 * Renders the autoplay settings sheet in a ComposeView owned by the fragment, under
 * AppTheme(true). The view model's state becomes Compose state. Its effects reach the sheet only
 * as PlaybackAction, and the sheet's events go to handleEvent. The sheet's own navigation callback
 * is empty.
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
import app.audioplayer.AutoplayViewModel
import app.theme2.AppTheme
import app.viewmodel.ViewModelDelegate
import audio.player.screen.AudioAutoplaySettingsBottomSheet
import kotlinx.coroutines.flow.filterIsInstance
import player.actions.PlaybackAction

/** Hosts the podcast autoplay sheet (IntentNavDestination.AutoplaySettingsSheet); its view model navigates back. */
class AudioAutoplaySettingsFragment : Fragment() {

    private val viewModel: AutoplayViewModel by ViewModelDelegate(AutoplayViewModel::class)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal to the view's lifecycle rather than to window detachment, so the
            // composition lives and dies with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(true) {
                    // Collected only while the view's lifecycle is at least STARTED; each new
                    // state recomposes the sheet.
                    val uiState by viewModel.state.collectAsStateWithLifecycle()
                    AudioAutoplaySettingsBottomSheet(
                        viewState = uiState,
                        effectFlow = viewModel.effects.filterIsInstance<PlaybackAction>(),
                        onEvent = viewModel::handleEvent,
                        onNavigation = {},
                    )
                }
            }
        }
}
