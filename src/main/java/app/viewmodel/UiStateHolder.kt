package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Holds a [UiState] in a [MutableStateFlow].
 * [CoroutineScope.toStateFlow]: shares the state while subscribed.
 * [setState]: replaces the state.
 * [updateState]: atomically applies a reducer to the state.
 */
class UiStateHolder<S : UiState>(private val initialState: S) {

    private val stateFlow = MutableStateFlow(initialState)

    /**
     * Sharing stays active 5000 ms after the last subscriber leaves, so brief gaps do not restart
     * it.
     */
    fun CoroutineScope.toStateFlow(): StateFlow<S> = stateFlow.stateIn(this, SharingStarted.WhileSubscribed(5000), initialState)

    /**
     * Last write wins; use updateState when the new state depends on the old one.
     */
    fun setState(newUiState: S) {
        stateFlow.value = newUiState
    }

    fun updateState(reducer: (S) -> S) {
        // update may run the reducer more than once under contention, so it should have no side
        // effects.
        stateFlow.update(reducer)
    }

    companion object {
        const val DEFAULT_SIZE = 8
    }
}
