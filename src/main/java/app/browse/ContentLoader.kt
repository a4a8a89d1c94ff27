/*
 * Turns the output of a Launcher into a stream of SearchResult2 values that callers read through
 * ModuleSearchRepository. collect starts a fetch only when nothing has been emitted and no load is
 * running, and meanwhile relays every event to the caller's callback, cancelling a running
 * callback when a newer event arrives. fetchContent launches the use case with the current input,
 * stores its return in useCaseFlow and emits each flow value mapped by toResult; reload swaps the
 * input first. The loading flag and the replayed events are the shared state.
 */
package app.browse

import app.base.Launcher
import app.browse.ModuleSearchRepository.SearchResult2
import app.content.ErrorResult
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

open class ContentLoader(val useCase: Launcher<*, *>,
                         input: Any?) : ModuleSearchRepository {
    var input: Any? = input
        private set
    /**
     * Replays the latest result to new collectors and drops the oldest instead of suspending emit,
     * so a late collector sees the last state at once.
     */
    override val events = MutableSharedFlow<SearchResult2>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val loading = MutableStateFlow(false)

    protected lateinit var useCaseFlow: Any

    override val isLoading: MutableStateFlow<Boolean> get() = loading

    override suspend fun collect(fn: suspend (SearchResult2) -> Unit) = coroutineScope {
        // Fetch the content if it hasn't been fetched yet
        launch {
            // An empty replay cache means no result has been emitted yet.
            if (events.replayCache.isEmpty() && !isLoading.value) {
                fetchContent()
            }
        }

        launch {
            events.collectLatest {
                fn(it)
            }
        }
        Unit
    }

    suspend fun reload(newInput: Any?) {
        input = newInput
        fetchContent()
    }

    private suspend fun fetchContent() = coroutineScope {
        launch {
            val theInput = input
            isLoading.value = true
            @Suppress("UNCHECKED_CAST")
            this@ContentLoader.useCaseFlow = (useCase as Launcher<Any?, Any>).launch(theInput)
            (useCaseFlow as? Flow<*>)?.collectLatest {
                // Loading ends at the first emitted value, without waiting for the flow to complete.
                isLoading.value = false
                events.emit(it.toResult())
            } ?: events.emit(null.toResult())
            // Reached after the flow completes, which covers flows that end without emitting.
            isLoading.value = false
        }
        Unit
    }

    private fun Any?.toResult(): SearchResult2 {
        // Anything that is not an ErrorResult, including the null used when launch returns no
        // Flow, becomes NOT_A_MODULE_ERROR.
        return if (this is ErrorResult) {
            when (this) {
                is ErrorResult.DataError -> SearchResult2.Success(data)
                is ErrorResult.ValidError -> SearchResult2.SuccessNoModule(value)
                is ErrorResult.ServiceError -> when (code) {
                    ErrorResult.ErrorCode.CONNECTION_ERROR -> SearchResult2.Failure(SearchResult2.SearchError.CONNECTION_ERROR)
                    ErrorResult.ErrorCode.SERVER_ERROR -> SearchResult2.Failure(SearchResult2.SearchError.SERVER_ERROR)
                    ErrorResult.ErrorCode.OTHER_ERROR -> SearchResult2.Failure(SearchResult2.SearchError.OTHER_ERROR)
                }
                is ErrorResult.NetworkError -> SearchResult2.FailureNoModule(error)
                else -> SearchResult2.Failure(SearchResult2.SearchError.NOT_A_MODULE_ERROR)
            }
        } else {
            SearchResult2.Failure(SearchResult2.SearchError.NOT_A_MODULE_ERROR)
        }
    }
}
