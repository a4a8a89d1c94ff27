package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The latest event, starting from the given one: each collector gets it and every event emitted
 * later. emit can be called from code that doesn't suspend.
 */
class EventFlow<T>(initial: T) : Flow<T> {
    private val state = MutableStateFlow(initial)

    override suspend fun collect(collector: FlowCollector<T>) {
        state.collect(collector)
    }

    fun emit(event: T) {
        state.value = event
    }
}
