/*
 * Turns autoplay screen events into coroutines on viewModelScope: toggling sends a toggle action
 * to caseToSetAutoplay, dismissing emits a dismiss effect and then navigates back, and resuming
 * copies the autoplay setting into isAutoplayEnabled. State lives in stateHolder and reaches the
 * UI through state, while one-off effects go out through effectHolder as effects.
 */
package app.audioplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discovery.events.NavigationHandler
import app.navigation2.AutoplaySetting
import app.viewer.events.ActionEvents
import app.viewmodel.EffectDispatcher
import app.viewmodel.UiStateHolder
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import player.actions.AutoplayEvent
import player.actions.AutoplayViewState
import player.actions.PlaybackAction

class AutoplayViewModel(
    private val caseToNavigateSimpleDestination: NavigationHandler,
    private val ixveTraAutoplaySetting: AutoplaySetting,
    private val caseToSetAutoplay: ActionEvents,
) : ViewModel() {
    private val stateHolder = UiStateHolder(AutoplayViewState())
    private val actionQueue = EffectDispatcher()
    private val effectHolder = EffectDispatcher()

    /**
     * This is built from stateHolder during construction, so stateHolder must stay declared above
     * it or it would still be null here.
     */
    val state: StateFlow<AutoplayViewState> =
        viewModelScope.stateIn()

    val effects
        get() = effectHolder.effectFlow

    /**
     * As a CoroutineScope extension it can only be called inside a coroutine block, as handleEvent
     * does.
     */
    fun CoroutineScope.emitEffect(effect: PlaybackAction) {
        with(effectHolder) { handleEffect(effect) }
    }

    fun CoroutineScope.stateIn(): StateFlow<AutoplayViewState> =
        with(stateHolder) { toStateFlow() }

    fun handleEvent(event: AutoplayEvent) {
        when (event) {
            is AutoplayEvent.OnAutoplayToggled -> {
                viewModelScope.launch {
                    caseToSetAutoplay.launch(ActionEvents.Action2.Toggle)
                }
            }

            is AutoplayEvent.DismissAutoplaySetting -> {
                viewModelScope.launch {
                    emitEffect(PlaybackAction.DismissAction.Dismiss.instance)
                    // The dismiss effect is emitted before navigation starts, and the coroutine
                    // then waits on the main dispatcher for the back navigation to finish.
                    caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
                }
            }

            is AutoplayEvent.OnResume -> {
                viewModelScope.launch {
                    // The returned flow is collected until viewModelScope is cancelled, so every
                    // later change of the setting is written into the state.
                    ixveTraAutoplaySetting.launch(Unit).collectLatest { isEnabled ->
                        updateState { copy(isAutoplayEnabled = isEnabled) }
                    }
                }
            }
        }
    }

    fun updateState(reducer: AutoplayViewState.() -> AutoplayViewState) {
        stateHolder.updateState(reducer)
    }
}
