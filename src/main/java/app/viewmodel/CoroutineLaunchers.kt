package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fullstory.instrumentation.InstrumentInjector
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches a coroutine in [viewModelScope] that runs [block] and reports to the callbacks.
 * [onComplete] always runs last; errors it throws, other than cancellation, are logged.
 */
fun ViewModel.launchWithCallbacks(
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
    onStart: () -> Unit = {},
    onSuccess: (Any?) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {},
    block: suspend CoroutineScope.() -> Any?
) = viewModelScope.launch(coroutineContext) {
    // onStart and onSuccess run inside the try, so their exceptions also reach onError.
    try {
        onStart()
        onSuccess(block())
    } catch (ce: CancellationException) {
        // Rethrown so cancellation is not reported as an error and the coroutine stays cancelled.
        throw ce
    } catch (t: Throwable) {
        onError(t)
    } finally {
        // onComplete runs after success, error or cancellation; its other failures are only logged
        // so they do not replace the outcome.
        try {
            onComplete()
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            InstrumentInjector.log_e(javaClass.simpleName, "Error in onComplete block of launch", t)
        }
    }
}

/**
 * Runs [request] in [viewModelScope] and hands its result to [stateRequest], which usually
 * reduces it into the view model's state.
 */
fun <T> ViewModel.launch(stateRequest: (T) -> Unit = {}, request: suspend CoroutineScope.() -> T) =
    viewModelScope.launch { stateRequest(request()) }

/**
 * Like [launchWithCallbacks]: a failure of [block], other than cancellation, is logged and does
 * not reach the scope.
 */
fun ViewModel.launchSafely(block: suspend CoroutineScope.() -> Unit) = launchWithCallbacks(
    onError = { InstrumentInjector.log_e(javaClass.simpleName, "Error in launchSafely block", it) },
    block = block,
)
