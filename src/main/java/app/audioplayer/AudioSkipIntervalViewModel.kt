/*
 * Backs a screen for picking the audio skip interval: the UI sends events to onEvent, which hands
 * each one to a private handler that loads the options, changes the selection, saves it or
 * navigates back. All screen state sits in one UiStateHolder, exposed as a StateFlow and changed
 * only through reduceState. The option list must be loaded before saving, because saving looks up
 * the selected index in that list.
 */
package app.audioplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discovery.events.NavigationHandler
import app.logging.Logger2
import app.model.UiMessage
import app.viewer.events.SessionStore
import app.viewer.events.SkipDistanceContract
import app.viewmodel.EffectDispatcher
import app.viewmodel.UiStateHolder
import app.viewmodel.launchWithCallbacks
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import player.actions.AudioSkipIntervalEvent
import player.actions.SkipIntervalViewState

class AudioSkipIntervalViewModel(
    private val caseToNavigateSimpleDestination: NavigationHandler,
    private val caseToSetAudioSkipDistance: SessionStore,
    private val ixveTraSkipDistance: SkipDistanceContract,
    private val logger: Logger2,
) : ViewModel() {

    private val stateStore = UiStateHolder(SkipIntervalViewState())
    private val sideEffects = EffectDispatcher()
    private val actions = EffectDispatcher()

    /**
     * Built while the object is constructed, so stateStore must be declared above this property or
     * it would still be null here.
     */
    val state: StateFlow<SkipIntervalViewState> = viewModelScope.createState()

    val effectFlow get() = actions.effectFlow

    fun CoroutineScope.createState(): StateFlow<SkipIntervalViewState> = with(stateStore) { toStateFlow() }

    fun onEvent(event: AudioSkipIntervalEvent) {
        when (event) {
            is AudioSkipIntervalEvent.ReturnBack -> returnBack()
            is AudioSkipIntervalEvent.SetSkipDistance -> setSkipDistance(event.seconds)
            is AudioSkipIntervalEvent.ShowSkipDistance -> showSkipDistance()
            is AudioSkipIntervalEvent.LoadSkipDistance -> loadSkipDistance()
        }
    }

    fun reduceState(reducer: (SkipIntervalViewState) -> SkipIntervalViewState) = with(stateStore) {
        updateState(reducer)
    }

    private fun loadSkipDistance() = viewModelScope.launch {
        when (val result = ixveTraSkipDistance.launch(Unit)) {
            SkipDistanceContract.SkipDistanceResult.SkipDistanceFailure -> {
                logger.error(
                    "AudioSkipIntervalViewModel", "Failure to fetch skip distance information"
                )
                // Joining the message navigation before launching the back navigation keeps the
                // two in order on the main dispatcher.
                caseToNavigateSimpleDestination.launch(
                    NavigationDestinations.EphemeralMessage(UiMessage.PLAYER_FAILED_TO_LOAD_SKIP_INTERVAL),
                    context = Dispatchers.Main
                ).join()
                caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main)
                    .join()
                return@launch
            }

            is SkipDistanceContract.SkipDistanceResult.SkipDistanceSuccess -> {
                reduceState {
                    it.copy(
                        skipIntervalOptionsSeconds = result.skipDistanceOptionsSeconds,
                        defaultOptionIndex = result.skipDistanceOptionsSeconds.indexOf(result.defaultSkipDistanceSeconds)
                    )
                }
                // collectLatest suspends for as long as the flow emits, so this coroutine keeps
                // tracking the current distance until viewModelScope is cancelled; an emitted 30
                // with options [10, 30] sets selectedOptionIndex to 1.
                result.currentSkipDistanceSeconds.collectLatest { newDistance ->
                    reduceState {
                        it.copy(
                            selectedOptionIndex = result.skipDistanceOptionsSeconds.indexOf(
                                newDistance
                            )
                        )
                    }
                }
            }
        }
    }

    private fun returnBack() = viewModelScope.launch {
        caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).join()
    }

    private fun setSkipDistance(seconds: Int) = viewModelScope.launch {
        reduceState {
            // The argument is written straight into selectedOptionIndex, which showSkipDistance
            // later reads as a position in skipIntervalOptionsSeconds.
            it.copy(selectedOptionIndex = seconds)
        }
    }

    // Stores the selected skip distance, if any, then navigates back.
    private fun showSkipDistance() {
        launchWithCallbacks {
            // getOrNull turns an index of -1 or one past the list end into null, so nothing is
            // stored, but the screen still navigates back.
            state.value.skipIntervalOptionsSeconds.getOrNull(state.value.selectedOptionIndex)?.let {
                caseToSetAudioSkipDistance.launch(
                    SessionStore.SkipDistance(
                        it
                    )
                )
            }

            caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main)
                .join()
        }
    }

    companion object
}
