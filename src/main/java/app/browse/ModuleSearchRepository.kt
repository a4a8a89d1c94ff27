/*
 * Defines the results a module search source can publish: a module list, a non-module output, a
 * failure with a SearchError category, or an uncategorized failure. These reach consumers through
 * the events flow and collect, while isLoading reports progress.
 */
package app.browse

import app.model.ItemList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ModuleSearchRepository {
    sealed class SearchResult2 {
        data class Success(
            val moduleList: ItemList,
        ) : SearchResult2()

        data class SuccessNoModule(
            val otherUseCaseOut: Any?,
        ) : SearchResult2()

        data class Failure(
            val error: SearchError,
        ) : SearchResult2()

        data class FailureNoModule(
            val error: Any?,
        ) : SearchResult2()

        enum class SearchError {
            CONNECTION_ERROR, SERVER_ERROR, OTHER_ERROR, NOT_A_MODULE_ERROR
        }
    }

    val events: Flow<SearchResult2>

    val isLoading: StateFlow<Boolean>

    suspend fun collect(collector: suspend (SearchResult2) -> Unit)
}
