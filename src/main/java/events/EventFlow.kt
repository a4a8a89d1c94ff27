package events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow of posted values that starts with [initial]; each collector gets the latest value, then
 * every value posted after it.
 */
class EventFlow<T>(initial: T) : Flow<T> {
    private val values = MutableSharedFlow<T>(replay = 1).apply { tryEmit(initial) }

    suspend fun post(value: T) {
        values.emit(value)
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        values.collect(collector)
    }
}
