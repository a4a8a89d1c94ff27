/*
 * Filters a library's module list by a text query, pushes the filtered list back into the same
 * content loader's event stream, and exposes a search state for the screen. The first successful
 * load from the loader is cached in currentResult, and every search or deactivation works from
 * that cached copy. Calls to search and setSearchActive each start a job that first cancels and
 * awaits the previous one, so an older request cannot emit after a newer one has started its work.
 */
package app.presentation.modules

import app.browse.ContentLoader
import app.browse.ModuleSearchRepository.SearchResult2
import app.model.DefaultModuleList
import app.model.ItemList
import app.model.LibraryDocumentModuleEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LibrarySearchViewModel(
    private val moduleListProvider: ContentLoader
) {
    sealed class SearchState {
        object Idle : SearchState()
        object Blank : SearchState()
        data class NoSearchResults(val query: String) : SearchState()
    }

    /**
     * Public and mutable; search writes Blank, NoSearchResults or Idle into it depending on the
     * cached list and the query.
     */
    val uiState = MutableStateFlow<SearchState>(SearchState.Idle)
    /**
     * Stays null until the loader yields its first Success; until then a non-blank search gives
     * NoSearchResults and emits nothing.
     */
    private var currentResult: ItemList? = null
    private var active = false
    private var searchJob: Job? = null

    init {
        // Keeps the first loaded module list, then stops listening
        CoroutineScope(Dispatchers.Default).launch {
            moduleListProvider.collect {
                if (it is SearchResult2.Success) {
                    currentResult = it.moduleList
                    cancel()
                }
            }
        }
    }

    fun search(query: String) {
        // Searches are ignored unless setSearchActive(true) has been called.
        if (!active) return
        val previous = searchJob
        searchJob = CoroutineScope(Dispatchers.Default).launch {
            // Waiting for the old job to finish ensures its emit cannot land after this one's.
            previous?.cancelAndJoin()
            val result = when {
                // A blank query produces an empty list that keeps the cached title, so nothing is
                // shown rather than everything.
                query.isBlank() -> DefaultModuleList(emptyList(), currentResult?.title)
                else -> currentResult?.let { filterByQuery(it, query) }
            }
            // Order matters: an empty cached list always gives Idle, even for a query; otherwise,
            // for example, query "ab" against ten items where none match gives
            // NoSearchResults("ab") and still emits the empty list.
            uiState.value = when {
                currentResult?.items?.isEmpty() == true -> SearchState.Idle
                query.isBlank() -> SearchState.Blank
                result == null || result.items.isEmpty() -> SearchState.NoSearchResults(query)
                else -> SearchState.Idle
            }
            result?.let {
                moduleListProvider.events.emit(SearchResult2.Success(result))
            }
        }
    }

    /**
     * Matches case-insensitively on document title or author; every item must be a
     * LibraryDocumentModuleEntity or the cast throws.
     */
    private fun filterByQuery(
        result: ItemList,
        query: String
    ): DefaultModuleList {
        return DefaultModuleList(
            compilationId = result.title,
            modules = when {
                query.isBlank() -> emptyList()
                else -> result.items.filter {
                    val document = (it as LibraryDocumentModuleEntity).document
                    document.title.contains(query, true) || document.author.contains(query, true)
                }
            }
        )
    }

    fun setSearchActive(active: Boolean) {
        // Set before calling search so its active guard lets the call through.
        this.active = active
        if (active) {
            // Activating shows the Blank state and emits an empty list rather than all modules.
            search("")
        } else {
            // Restores the unfiltered module list
            val previous = searchJob
            searchJob = CoroutineScope(Dispatchers.Default).launch {
                // Cancels a pending search so it cannot emit a filtered list after the restore.
                previous?.cancelAndJoin()
                currentResult?.let {
                    moduleListProvider.events.emit(SearchResult2.Success(it))
                }
            }
        }
    }


}
