package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** A value computed when first read or collected, that can be set anew. */
typealias LazyValue<T> = app.flow2.Lazy2<T>

/** The value most recently replayed, or null when there is none. */
fun <T> SharedFlow<T>.latestValue(): T? = replayCache.lastOrNull()

/** Runs block after initialDelay and then every period until the job is cancelled. */
fun launchPeriodic(context: CoroutineContext, initialDelay: Long, period: Long, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(context).launch {
        delay(initialDelay)
        while (isActive) {
            block()
            delay(period)
        }
    }
