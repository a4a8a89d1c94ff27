package timing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

/** Runs [block] in [scope] once [delayMs] has passed after [await]; [cancel] drops a pending run. */
class DelayedAsync(
    private val scope: CoroutineScope,
    private val delayMs: Long,
    private val block: suspend () -> Unit,
) {
    private var pending: Deferred<Unit>? = null

    fun cancel() {
        pending?.cancel()
        pending = null
    }

    /** Starts the wait unless one is pending, and suspends until the block has run. */
    suspend fun await() {
        val run = pending?.takeIf { it.isActive }
            ?: scope.async(start = CoroutineStart.LAZY) {
                delay(delayMs)
                block()
            }.also { pending = it }
        run.await()
    }
}

fun delayedAsync(scope: CoroutineScope, delayMs: Long, block: suspend () -> Unit): DelayedAsync =
    DelayedAsync(scope, delayMs, block)
