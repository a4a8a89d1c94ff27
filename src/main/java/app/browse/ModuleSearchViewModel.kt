package app.browse

import app.browse.ModuleSearchRepository.SearchResult2
import app.model.DefaultModuleList
import app.model.FollowingListItemModuleEntity
import app.model.FollowingRecentsModuleEntity
import app.model.ItemList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Filters a cached module list by a text query and publishes each result as a Success on the
 * ContentLoader's events. The init collector caches the first Success list. Each call to search
 * and each change to searchActive starts a job that cancels and joins the previous job before it
 * emits, so a new request never overlaps an old one. Turning search on publishes an empty list.
 * Turning it off publishes the cached list again.
 */
class ModuleSearchViewModel(private val moduleListProvider: ContentLoader) {

    private var moduleList: ItemList? = null
    val searchState: MutableStateFlow<SearchState> = MutableStateFlow(SearchState.Idle)
    private var searchJob: Job? = null

    var searchActive = false
        set(value) {
            field = value
            if (value) {
                // Because the field is already true, this sets the state to Idle and emits an
                // empty list that carries the cached title.
                search("")
            } else {
                //Restore module list
                val previous = searchJob
                searchJob = CoroutineScope(Dispatchers.Default).launch {
                    previous?.cancelAndJoin()
                    // If no list has been cached yet, nothing is emitted and the view keeps
                    // whatever it last received.
                    moduleList?.let { moduleListProvider.events.emit(SearchResult2.Success(it)) }
                }
            }
        }

    init {
        CoroutineScope(Dispatchers.Default).launch {
            moduleListProvider.collect { result ->
                when (result) {
                    is SearchResult2.Success -> {
                        // Keep the first module list and stop collecting
                        moduleList = result.moduleList
                        // The lambda runs inside the coroutine launched in init, so this cancels
                        // that coroutine, and collection ends by cancellation after the first
                        // Success.
                        cancel()
                    }
                    is SearchResult2.FailureNoModule -> {
                    }
                    is SearchResult2.SuccessNoModule -> {
                    }
                    is SearchResult2.Failure -> {
                    }
                }
            }

        }
    }

    private fun filterModules(moduleList: ItemList, query: String): ItemList {
        return DefaultModuleList(
            modules = if (query.isNotBlank()) {
                // A FollowingListItemModuleEntity is kept when its content title or description
                // contains the query, ignoring case. A FollowingRecentsModuleEntity is kept when
                // at least one of its documents matches in the same way. Modules of any other type
                // are dropped. For example, the query "kot" matches the title "Kotlin Basics".
                moduleList.items.filter { item ->
                    item is FollowingListItemModuleEntity && (item.followedLibraryItemContent.title.contains(
                        query,
                        ignoreCase = true
                    ) || item.followedLibraryItemContent.description.contains(query, ignoreCase = true))
                            ||
                            item is FollowingRecentsModuleEntity && item.documents.filter { document ->
                        document.title.contains(
                            query,
                            ignoreCase = true
                        ) || document.description.contains(query, ignoreCase = true)
                    }.isNotEmpty()
                }
            } else {
                listOf()
            }, compilationId = moduleList.title
        )
    }


    fun search(query: String) {
        if (!searchActive) {
            // When search is inactive, the call does nothing, and searchState is left unchanged.
            return
        }

        // A blank query such as "  " resets the state to Idle rather than to Query.
        searchState.value = if (query.isNotBlank()) SearchState.Query(query) else SearchState.Idle

        val previous = searchJob
        searchJob = CoroutineScope(Dispatchers.Default).launch {
            previous?.cancelAndJoin()
            // If the query is not blank but no list has been cached, the result is null and
            // nothing is emitted. A blank query always emits an empty list, and its title is null
            // if nothing has been cached.
            val result: ItemList? = if (query.isNotBlank()) moduleList?.let { filterModules(it, query) } else DefaultModuleList(
                listOf(),
                compilationId = moduleList?.title
            )

            result?.let {
                moduleListProvider.events.emit(
                    SearchResult2.Success(it)
                )
            }
        }
    }

    sealed class SearchState {
        object Idle : SearchState()
        data class Query(val query: String) : SearchState() {
            override fun toString(): String = "NoSearchResults(query=$query)"
        }
    }
}
