/*
 * Filters a cached section of library documents by a text query and publishes the result as
 * success events on the content loader. At construction it collects the loader until the first
 * successful section arrives, keeps it as currentSection, then stops. Turning searchActive on runs
 * an empty search, and turning it off re-emits the cached section. Every search or reset cancels
 * and awaits the previous job before emitting, so an older job never emits after a newer one.
 */
package app.browse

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

class SearchViewModel(private val moduleListProvider: ContentLoader) {

    sealed class SearchState {
        object Idle : SearchState()
        data class NoSearchResults(val query: String) : SearchState()
    }

    private val _searchState = MutableStateFlow<SearchState>(SearchState.Idle)
    val searchState: MutableStateFlow<SearchState> = _searchState

    var searchActive: Boolean = false
        set(value) {
            field = value
            if (value) {
                // This must follow the field assignment, because search returns early while
                // searchActive is false.
                search("")
            } else {
                val previous = searchJob
                searchJob = CoroutineScope(Dispatchers.Default).launch {
                    previous?.cancelAndJoin()
                    // If no section has loaded yet, nothing is emitted.
                    currentSection?.let {
                        moduleListProvider.events.emit(
                            ModuleSearchRepository.SearchResult2.Success(it)
                        )
                    }
                }
            }
        }

    private var currentSection: ItemList? = null

    private var searchJob: Job? = null

    init {
        CoroutineScope(Dispatchers.Default).launch {
            moduleListProvider.collect { result ->
                when (result) {
                    is ModuleSearchRepository.SearchResult2.Success -> {
                        // The cancel call stops this collecting coroutine, so later loader results
                        // never replace the cached section.
                        currentSection = result.moduleList
                        // Only the first loaded section is needed; stop collecting.
                        cancel()
                    }
                    is ModuleSearchRepository.SearchResult2.FailureNoModule,
                    is ModuleSearchRepository.SearchResult2.SuccessNoModule -> {
                        // Nothing is done with this case in search.
                    }
                    is ModuleSearchRepository.SearchResult2.Failure -> {
                    }
                }
            }
        }
    }

    fun search(query: String) {
        if (!searchActive) return

        // The state is set at once, before the job runs; any non-blank query reports
        // NoSearchResults, e.g. "tax" gives NoSearchResults("tax") whatever the filter later
        // finds.
        _searchState.value = if (query.isBlank()) SearchState.Idle else SearchState.NoSearchResults(query)
        // Each call starts its own coroutine once the previous one is cancelled and finished.
        val previous = searchJob
        searchJob = CoroutineScope(Dispatchers.Default).launch {
            previous?.cancelAndJoin()

            val currentModuleList = if (query.isBlank()) {
                // A blank query such as "  " emits an empty item list that keeps the section
                // title, which is null if nothing has loaded.
                DefaultModuleList(emptyList(), currentSection?.title)
            } else {
                // This is null while no section is loaded, so nothing is emitted.
                currentSection?.let { filterSection(it, query) }
            }

            currentModuleList?.let {
                moduleListProvider.events.emit(
                    ModuleSearchRepository.SearchResult2.Success(it)
                )
            }
        }
    }

    private fun filterSection(section: ItemList, query: String): ItemList =
        DefaultModuleList(
            if (query.isBlank()) {
                emptyList()
            } else {
                // Only library document entities can match; a case-insensitive hit on title,
                // publisher name or author keeps it, e.g. "ann" keeps a document whose author is
                // "Joanne".
                section.items.filter { entity ->
                    when (entity) {
                        is LibraryDocumentModuleEntity ->
                            entity.document.title.contains(query, ignoreCase = true)
                                    || entity.document.publisher?.name?.contains(query, ignoreCase = true) == true
                                    || entity.document.author?.contains(query, ignoreCase = true) == true
                        else -> false
                    }
                }
            },
            section.title,
        )
}
