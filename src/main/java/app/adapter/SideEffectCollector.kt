package app.adapter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects side effects from a [Flow] and dispatches them to a non-composable [onSideEffect].
 *
 * Collection is restarted when [sideEffectFlow] changes and cancelled when this leaves the composition.
 */
@Composable
fun <SideEffect : Any> CollectSideEffect(
    sideEffectFlow: Flow<SideEffect>,
    onSideEffect: (SideEffect) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the flow, so passing a different flow disposes the old collection before starting a
    // new one.
    DisposableEffect(sideEffectFlow) {
        val job = coroutineScope.launch {
            // collectLatest drops work for a stale value once a newer one arrives.
            sideEffectFlow.collectLatest { onSideEffect(it) }
        }
        onDispose {
            // Cancelling a finished job would do nothing, so only a live job is cancelled.
            if (job.isActive && !job.isCancelled) {
                job.cancel()
            }
        }
    }
}

/**
 * [CollectSideEffect] called on the flow: effectFlow.collectSideEffect { effect -> ... }.
 */
@Composable
fun <SideEffect : Any> Flow<SideEffect>.collectSideEffect(onSideEffect: (SideEffect) -> Unit) =
    CollectSideEffect(this, onSideEffect)
