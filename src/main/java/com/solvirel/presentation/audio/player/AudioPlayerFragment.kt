/*
 * Hosts the Compose audio player screen in a fragment, passing it the view model's state and
 * pending events and sending its events back to the view model. While attached, it hides the host
 * activity's app bar and global navigation and shows them again on detach. System bar appearance
 * switches between a night-mode-dependent style when state is saved and a fixed non-light style
 * after state is restored.
 */
package com.solvirel.presentation.audio.player

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.solvirel.app.ui.GlobalNavActivity
import player.actions.BackAction
import player.actions.PlayerEvent
import app.viewmodel.ViewModelDelegate
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import reader.notes.BackPressListener
import audio.player.screen.AudioPlayerScreen
import app.theme2.AppTheme
import app.audioplayer.AudioPlayerViewModel

class AudioPlayerFragment : Fragment(), BackPressListener {

    private val playerViewModel: AudioPlayerViewModel by ViewModelDelegate(AudioPlayerViewModel::class)

    /**
     * Always consumes the back press and hands the decision to the view model as an OnBackPressed
     * event.
     */
    override fun onBackPressed() = true.also {
        playerViewModel.handleViewEvent(PlayerEvent.OnBackPressed.instance)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        view.setContent {
            AppTheme(true) {
                // Collects state only while the lifecycle is at least started, so updates pause in
                // the background.
                val uiState by playerViewModel.viewState.collectAsStateWithLifecycle()

                AudioPlayerScreen(
                    viewState = uiState,
                    pendingViewEvents = playerViewModel.pendingEvents,
                    onViewEventSent = playerViewModel::handleViewEvent,
                    onBackEventSent = { navigation: BackAction.BackEvent ->
                        if (navigation == BackAction.BackEvent.BackSignal.instance) {
                            // Only BackSignal reaches the activity's back handling; any other back
                            // event is dropped here.
                            requireActivity().onBackPressed()
                        }
                    }
                )
            }
        }
        return view
    }

    /**
     * Hides the app bar and navigation only when the host is a GlobalNavActivity; other hosts are
     * left as they are.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? GlobalNavActivity)?.hideAppBarAndGlobalNav()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.let {
            val windowInsetsController = WindowInsetsControllerCompat(requireActivity().window, it)
            // Light bars are switched on only outside night mode, so the bars follow the system
            // theme once state is saved.
            val isDarkMode =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            windowInsetsController.isAppearanceLightStatusBars = !isDarkMode
            windowInsetsController.isAppearanceLightNavigationBars = !isDarkMode
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        view?.let {
            val windowInsetsController = WindowInsetsControllerCompat(requireActivity().window, it)
            // After a restore, both bars use the non-light appearance whatever the night mode,
            // replacing what onSaveInstanceState set.
            windowInsetsController.isAppearanceLightStatusBars = false
            windowInsetsController.isAppearanceLightNavigationBars = false
        }
    }

    /**
     * Shows the bars hidden in onViewCreated again, before super detaches the fragment, while
     * requireActivity still has an activity to return.
     */
    override fun onDetach() {
        (requireActivity() as? GlobalNavActivity)?.showGlobalNav()
        (requireActivity() as? GlobalNavActivity)?.showAppBar()
        super.onDetach()
    }
}
