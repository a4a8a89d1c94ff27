/*
 * Drives a sleep-timer screen: it loads the available timers into a list of options, tracks which
 * one is selected, lets the custom option be adjusted, and applies the chosen option. Events enter
 * through onEvent. ObserveSleepTimers fills the list and index, SelectTimer and AdjustTimer edit
 * them through reduce, and RefreshSleepTimerStatus reads the selected option back out of state to
 * cancel or set a timer. All screen state sits in one UiStateHolder exposed as a StateFlow.
 * Closing is signaled through the delegated side-effect handler before navigating back in history.
 */
package app.audioplayer

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discovery.events.NavigationHandler
import app.model.SleepTimer
import app.model.UiMessage
import app.resources.AppResourceIds
import app.viewer.events.ImageCache
import app.viewer.events.SleepTimerContract
import app.viewer.events.SleepTimerStatusContract
import app.viewmodel.EffectDispatcher
import app.viewmodel.SideEffectHandler
import app.viewmodel.UiStateHolder
import app.viewmodel.launch
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import player.actions.CloseAction
import player.actions.SleepTimerEvent
import player.actions.SleepTimerOption
import player.actions.SleepTimerViewState

/**
 * The delegated SideEffectHandler supplies sendEffect, which carries CloseAction signals to the
 * screen.
 */
internal class SleepTimerViewModel(
    private val resources: Resources,
    private val caseToNavigateSimpleDestination: NavigationHandler,
    private val ixveTraSleepTimers: SleepTimerContract,
    private val caseToSetSleepTimer: ImageCache,
    private val caseToCancelSleepTimer: SleepTimerStatusContract,
) : ViewModel(), SleepTimerContract.ViewStateHolder,
    SideEffectHandler<CloseAction, EmptyState> by SideEffectHandler() {

    /**
     * This must be declared before state, because property initializers run top to bottom and
     * state reads store while it is built.
     */
    private val store = UiStateHolder(
        initialState = SleepTimerViewState()
    )

    override fun reduce(reducer: SleepTimerViewState.() -> SleepTimerViewState) {
        store.updateState(reducer)
    }

    override fun CoroutineScope.createState(): StateFlow<SleepTimerViewState> = with(store) { toStateFlow() }

    /**
     * Built once in viewModelScope at construction, so it lives as long as this view model.
     */
    val state: StateFlow<SleepTimerViewState> = viewModelScope.createState()

    /**
     * Divides by 60000 to get whole minutes, then splits them into hours and leftover minutes. For
     * example, 5,400,000 ms gives 90, so hours is 1 and minutes is 30, and the hours-and-minutes
     * string is chosen. Anything under one hour uses the minutes-only string.
     */
    private fun formatRemainingText(remainingMillis: Long): String {
        val remainingSeconds = remainingMillis / 60000
        val hours = remainingSeconds / 60
        val minutes = remainingSeconds % 60

        return when {
            hours > 0 -> resources.getString(AppResourceIds.sleep_timer_hours_minutes, hours, minutes, 0)
            else -> resources.getString(AppResourceIds.sleep_timer_minutes, minutes, 0)
        }
    }

    private fun observeSleepTimers() {
        launch(
            stateRequest = {
                reduce {
                    // Converts each domain timer into its matching option, keeping order so
                    // indices still line up with selectedTimerIndex. Only custom timers get a
                    // formatted display text and their max and steps.
                    val timers = it.sleepTimers.mapIndexed { _, timer ->
                        when (timer) {
                            is SleepTimer.OffDuration -> SleepTimerOption.OffOption
                            is SleepTimer.PresetDuration -> SleepTimerOption.PresetOption(
                                timeInMillis = timer.timeInMillis
                            )

                            is SleepTimer.UntilEndDuration -> SleepTimerOption.UntilEndOption
                            is SleepTimer.CustomDuration -> SleepTimerOption.CustomOption(
                                timeInMillis = timer.timeInMillis,
                                displayTime = formatRemainingText(timer.timeInMillis),
                                maxTimeInMillis = timer.maxTimeInMillis,
                                steps = timer.steps
                            )
                        }
                    }

                    // The selection comes from the loaded data, not from any earlier SelectTimer.
                    copy(
                        sleepTimers = timers,
                        selectedIndex = it.selectedTimerIndex
                    )
                }
            },
            request = { ixveTraSleepTimers.launch(Unit) }
        )
    }

    private fun refreshSleepTimerStatus() {
        launch(
            stateRequest = { result ->
                viewModelScope.launch {
                    // This runs on every outcome, including a null result, so the screen always
                    // closes and goes back after an apply attempt.
                    sendEffect(CloseAction.CloseEvent.CloseSignal.instance)
                    caseToNavigateSimpleDestination.launch(
                        NavigationDestinations.ReturnBackInHistory,
                        Dispatchers.Main
                    ).await()
                }
                result?.let {
                    // Launched as its own coroutine, so showing the message does not wait for the
                    // back navigation.
                    viewModelScope.launch {
                        caseToNavigateSimpleDestination.launch(
                            NavigationDestinations.EphemeralMessage(it)
                        )
                    }
                }
            },
            request = {
                when (val timer = state.value.sleepTimers[state.value.selectedIndex]) {
                    is SleepTimerOption.OffOption -> {
                        // A null return means no message is shown. Only SleepTimerSuccess yields
                        // the cancel message.
                        return@launch caseToCancelSleepTimer.launch(Unit).let {
                            if (it is SleepTimerStatusContract.SleepTimerStatus.SleepTimerSuccess) UiMessage.SLEEP_TIMER_CANCELED
                            else null
                        }
                    }

                    is SleepTimerOption.UntilEndOption -> {
                        // Each set branch maps only an Active result to the active message; any
                        // other result falls through to null.
                        return@launch caseToSetSleepTimer.launch(ImageCache.SetSleepTimerRequest.UntilEnd)
                            .let {
                                if (it is ImageCache.SetSleepTimerResult.Active) UiMessage.SLEEP_TIMER_ACTIVE
                                else null
                            }
                    }

                    is SleepTimerOption.PresetOption -> {
                        // Whole minutes by truncation. For example, 1,800,000 ms gives
                        // ForMinutes(30).
                        return@launch caseToSetSleepTimer.launch(
                            ImageCache.SetSleepTimerRequest.ForMinutes((timer.timeInMillis / 60000).toInt())
                        ).let {
                            if (it is ImageCache.SetSleepTimerResult.Active) UiMessage.SLEEP_TIMER_ACTIVE
                            else null
                        }
                    }

                    is SleepTimerOption.CustomOption -> {
                        // Splits the custom time into whole hours plus leftover minutes. For
                        // example, 5,400,000 ms gives hours 1 and minutes 30; seconds are dropped.
                        val hours =
                            (timer.timeInMillis / (60 * 60 * 1000)).toInt()
                        val minutes =
                            ((timer.timeInMillis % (60 * 60 * 1000)) / (60 * 1000)).toInt()

                        return@launch caseToSetSleepTimer.launch(
                            ImageCache.SetSleepTimerRequest.ForHoursMinutes(
                                hours = hours,
                                minutes = minutes
                            )
                        ).let {
                            if (it is ImageCache.SetSleepTimerResult.Active) UiMessage.SLEEP_TIMER_ACTIVE
                            else null
                        }
                    }
                }
            }
        )
    }

    /**
     * Single entry point for screen events. Refresh reads the list and index set by earlier
     * events.
     */
    override fun onEvent(event: SleepTimerEvent) {
        when (event) {
            is SleepTimerEvent.ObserveSleepTimers -> {
                observeSleepTimers()
            }

            is SleepTimerEvent.RefreshSleepTimerStatus -> {
                refreshSleepTimerStatus()
            }

            is SleepTimerEvent.NavigateBack -> {
                viewModelScope.launch {
                    sendEffect(CloseAction.CloseEvent.CloseSignal.instance)
                    caseToNavigateSimpleDestination.launch(
                        NavigationDestinations.ReturnBackInHistory,
                        Dispatchers.Main
                    ).await()
                }
            }

            is SleepTimerEvent.SelectTimer -> {
                reduce {
                    // No bounds check is done here. The index is later used to look up the option
                    // in refreshSleepTimerStatus.
                    copy(selectedIndex = event.index)
                }
            }

            is SleepTimerEvent.AdjustTimer -> {
                val totalMinutes = event.timeInMillis / 60000
                // Integer math rounds half up. For example, 25 minutes gives (30/10)*10 = 30, and
                // 24 minutes gives (29/10)*10 = 20.
                val roundedMinutes = ((totalMinutes + 5) / 10) * 10 // Round to nearest 10

                val roundedTime = roundedMinutes * 60000L // Back to millis

                reduce {
                    val timers = state.value.sleepTimers.mapIndexed { _, timer ->
                        if (timer is SleepTimerOption.CustomOption) {
                            // The time is raised to at least 60000 ms. For example, an input of 4
                            // minutes rounds to 0 and becomes 60000 ms, with the display text
                            // formatted from that same value.
                            timer.copy(
                                timeInMillis = if (roundedTime > 60000) roundedTime else 60000,
                                displayTime =
                                    formatRemainingText(
                                        if (roundedTime > 60000) roundedTime else 60000
                                    )
                            )
                        } else {
                            // Only custom options change; every other option is kept as is.
                            timer
                        }
                    }
                    copy(sleepTimers = timers)
                }
            }

        }
    }
}
