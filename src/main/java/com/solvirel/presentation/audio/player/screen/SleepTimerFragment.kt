/*
 * Renders the sleep timer sheet in a ComposeView under AppTheme(true). It passes the view model's
 * state as Compose state, its effectFlow as it is, and onEvent for the sheet's events. The
 * navigation callback is empty.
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
import app.audioplayer.SleepTimerViewModel
import app.theme2.AppTheme
import app.viewmodel.ViewModelDelegate
import audio.player.screen.SleepTimerBottomSheet

/** Hosts the sleep timer sheet (IntentNavDestination.AudioSleepTimerMenu); its view model navigates back. */
class SleepTimerFragment : Fragment() {

    private val viewModel: SleepTimerViewModel by ViewModelDelegate(SleepTimerViewModel::class)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not on window
            // detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(true) {
                    // Collection stops below STARTED, so no recomposition happens while the
                    // fragment is stopped.
                    val uiState by viewModel.state.collectAsStateWithLifecycle()
                    SleepTimerBottomSheet(
                        viewState = uiState,
                        effectFlow = viewModel.effectFlow,
                        onEvent = viewModel::onEvent,
                        onNavigation = {},
                    )
                }
            }
        }
}
