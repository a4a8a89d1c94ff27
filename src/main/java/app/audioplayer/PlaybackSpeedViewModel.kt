/*
 * Drives a playback speed picker whose state holds the option list, a default index of 1 and the
 * selected index. OnResume maps the stored speed to its position among the options, and
 * SelectSpeed only moves the in-memory selection. ApplySpeed stores the selected option and also
 * dismisses the picker and navigates back, while DismissSpeed leaves the stored speed unchanged.
 */
package app.audioplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discovery.events.NavigationHandler
import app.viewer.events.PlaybackSpeed
import app.viewer.events.PreferenceStore
import app.viewmodel.EffectDispatcher
import app.viewmodel.UiStateHolder
import app.viewmodel.launch
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import player.actions.OptionsAction
import player.actions.PlaybackSpeedEvent
import player.actions.PlaybackSpeedViewState

class PlaybackSpeedViewModel(
    private val ixveTraPlaybackSpeed: PlaybackSpeed,
    private val caseToSetPlaybackSpeed: PreferenceStore,
    private val caseToNavigateSimpleDestination: NavigationHandler,
) : ViewModel() {

    /**
     * defaultSelectionIndex is the fallback used when the stored speed is not among the options; 1
     * points at the second entry.
     */
    private val stateHolder = UiStateHolder(
        PlaybackSpeedViewState(
            playbackSpeeds = playbackSpeedOptions(),
            defaultSelectionIndex = 1,
        )
    )
    private val actionQueue = EffectDispatcher()
    private val effectHolder = EffectDispatcher()

    val state: StateFlow<PlaybackSpeedViewState> =
        viewModelScope.stateIn()

    val effects
        get() = effectHolder.effectFlow

    fun CoroutineScope.emitEffect(effect: OptionsAction) {
        with(effectHolder) { handleEffect(effect) }
    }

    fun CoroutineScope.stateIn(): StateFlow<PlaybackSpeedViewState> =
        with(stateHolder) { toStateFlow() }

    fun handleEvent(event: PlaybackSpeedEvent) {
        when (event) {
            PlaybackSpeedEvent.DismissSpeed -> launch {
                emitEffect(OptionsAction.OptionsDismissEvent.DismissOptions.instance)
                // After the dismiss effect is emitted, this waits on the main dispatcher for the
                // back navigation to finish.
                caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
            }

            PlaybackSpeedEvent.OnResume -> launch {
                // indexOf matches by equality, so a stored speed equal to the third option gives
                // index 2, and the collection keeps re-selecting on each later change.
                ixveTraPlaybackSpeed.launch(Unit).collectLatest { speed ->
                    val index = playbackSpeedOptions().indexOf(speed)
                    // A speed that is not among the options selects the default entry.
                    if (index == -1) {
                        updateState { copy(selectedIndex = defaultSelectionIndex) }
                    } else {
                        updateState { copy(selectedIndex = index) }
                    }
                }
            }

            is PlaybackSpeedEvent.SelectSpeed -> updateState { copy(selectedIndex = event.index) }

            // stateRequest holds the dismiss and return-back step, while the trailing block stores the
            // selected speed.
            PlaybackSpeedEvent.ApplySpeed -> launch(stateRequest = {
                viewModelScope.launch {
                    emitEffect(OptionsAction.OptionsDismissEvent.DismissOptions.instance)
                    caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
                }
            }) {
                // The speed comes from a fresh call to playbackSpeedOptions() using the index in
                // state.value, so that list must keep the order of the one in the state, and
                // selectedIndex must lie inside it or the lookup throws.
                val speed = playbackSpeedOptions()[state.value.selectedIndex]
                caseToSetPlaybackSpeed.launch(speed)
            }
        }
    }

    fun updateState(reducer: PlaybackSpeedViewState.() -> PlaybackSpeedViewState) {
        stateHolder.updateState(reducer)
    }
}
