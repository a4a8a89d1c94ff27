package app.flow2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts coroutines that nobody waits for: on a context of their own, or in a scope after a delay.
 */
object CoroutineLauncher {
    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        CoroutineScope(context).launch(block = block)

    fun launchIO(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = launch(context, block)

    fun launchAfter(scope: CoroutineScope, delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch {
            delay(delayMillis)
            block()
        }
}
