package launcher

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches block in the given context. A failure inside it ends the coroutine quietly instead of
 * reaching the scope; cancellation still propagates.
 */
fun launchSilent(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(context).launch {
        try {
            block()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // dropped on purpose
        }
    }
