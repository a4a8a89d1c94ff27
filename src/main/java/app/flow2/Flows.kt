package app.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** How long firstOrNullWithDefaultTimeout waits for a value. */
const val DEFAULT_FLOW_TIMEOUT_MS = 5_000L

/** The first value, or null when the flow ends without one. */
suspend fun <T> Flow<T>.awaitFirstOrNull(): T? = firstOrNull()

/** The first item, or null when the flow ends without one. */
suspend fun <T> Flow<T>.firstItemOrNull(): T? = firstOrNull()

/** The first value, or null when none comes within DEFAULT_FLOW_TIMEOUT_MS. */
suspend fun <T> Flow<T>.firstOrNullWithDefaultTimeout(): T? =
    withTimeoutOrNull(DEFAULT_FLOW_TIMEOUT_MS) { firstOrNull() }

/** Both flows' values as they come. */
infix fun <T> Flow<T>.mergeWith(other: Flow<T>): Flow<T> = merge(this, other)

/** The latest value of each flow, as one list in the flows' order; an empty list for no flows. */
@Suppress("UNCHECKED_CAST")
fun <T> combineToList(flows: List<Flow<T>>): Flow<List<T>> =
    if (flows.isEmpty()) flowOf(emptyList()) else combine(flows.map { it as Flow<Any?> }) { values -> values.map { it as T } }

/** Runs block after the delay, unless the scope ends first. */
fun CoroutineScope.launchAfterDelay(delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job = launch {
    delay(delayMillis)
    block()
}

/** The latest values of six flows, transformed once each has given one. */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, R> combineFlows6(
    flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> = combine(flow1, flow2, flow3, flow4, flow5, flow6) { values ->
    transform(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5, values[5] as T6)
}

/** The latest values of eight flows, transformed once each has given one. */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, R> combineFlows8(
    flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>,
    flow5: Flow<T5>, flow6: Flow<T6>, flow7: Flow<T7>, flow8: Flow<T8>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8) -> R
): Flow<R> = combine(flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8) { values ->
    transform(
        values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4,
        values[4] as T5, values[5] as T6, values[6] as T7, values[7] as T8
    )
}
