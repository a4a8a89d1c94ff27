/*
 * Runs the search header's filter sheet over two option lists: filters holds the committed set
 * last sent to the search, and appliedFilters holds the draft edited in the open sheet. Binding a
 * module sorts its filters by position and seeds both lists. selectFilter opens the sheet and
 * discards any draft, setOptions edits the draft, and refresh commits it, publishes it and closes
 * the sheet. Publishing needs the controller to be a search tab.
 */
package app.search.module

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.events.SearchEventTracking
import app.browse.DrawerState
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.browse.SearchResultsFragment as SearchResultsViewModel
import app.di3.ServiceLocator
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SearchFilter
import app.model.SearchHeaderFiltersModuleEntity
import app.resources.AppResourceIds
import component.option.OptionItem
import component.option.OptionListUtils
import kotlinx.coroutines.launch
import survey.model.mapToOptionSet

class SearchFiltersModule(moduleContext: ReadingSessionController) :
    ModuleViewModel<ModuleEntity>(),
    DrawerState {
    init {
        ServiceLocator.get().inject(this)
    }

    private val searchResultsContext
        get() = repository as SearchResultsViewModel.SearchTab

    private val mutableFilters = MutableLiveData<List<OptionItem>>()
    val filters = mutableFilters as LiveData<List<OptionItem>>

    private val appliedFilters = MutableLiveData<List<OptionItem>>()
    override val options = appliedFilters as LiveData<List<OptionItem>?>

    /**
     * Badge count of the draft: the sum of selectionCount over all applied options. An empty list
     * gives 0, and there is no value until a list is first set.
     */
    override val count: LiveData<Int?> = appliedFilters.map { list -> list.sumOf { it.selectionCount() } }

    private val mutableSelectedFilter = MutableLiveData<String?>()

    override val selectedId = mutableSelectedFilter

    private val mutableSelectedFilterLabel = MutableLiveData<String>()

    val selectedOptionLabel = mutableSelectedFilterLabel as LiveData<String>

    enum class FilterSheetState {
        OPEN_FULLY_EXPANDED,
        OPEN,
        CLOSED
    }

    private val mutableSheetState = MutableLiveData(FilterSheetState.CLOSED)
    val sheetState = mutableSheetState as LiveData<FilterSheetState>

    override val moduleType = ModuleType.CLIENT_SEARCH_HEADER_FILTERS
    override val repository = moduleContext

    lateinit var caseToLogSearchFilterTapped: SearchEventTracking
    lateinit var resources: Resources

    override fun onModuleChanged(module: ModuleEntity) {
        bindModule(module as SearchHeaderFiltersModuleEntity)
    }

    protected fun bindModule(module: SearchHeaderFiltersModuleEntity) {
        // The sort is stable, so filters with equal positions keep their order from the module.
        mutableFilters.value = module.filters
            .sortedWith(FilterOrderComparator())
            .map { it.mapToOptionSet() }
        // Both lists start as the same list, so nothing is pending until setOptions is called.
        appliedFilters.value = mutableFilters.value
    }

    override fun clearSelection() {
        // Only closes the sheet. The draft stays until the next selectFilter or bindModule
        // replaces it.
        mutableSheetState.value = FilterSheetState.CLOSED
    }

    fun selectFilter(filterId: String?) {
        viewModelScope.launch {
            val module = module as SearchHeaderFiltersModuleEntity
            // Logging runs in a coroutine and does not hold up the state changes below. A null id
            // is reported as all_filters.
            caseToLogSearchFilterTapped.launch(
                SearchEventTracking.SearchFilterEvent(
                    module.subtitle.orEmpty(),
                    filterId ?: "all_filters"
                )
            )
        }
        // Drops any draft left over from a sheet that was closed without refresh.
        appliedFilters.value = mutableFilters.value
        mutableSelectedFilterLabel.value = findFilterLabel(filterId)
        mutableSelectedFilter.value = filterId

        mutableSheetState.value =
            if (filterId == null) {
                FilterSheetState.OPEN_FULLY_EXPANDED
            } else {
                FilterSheetState.OPEN
            }
    }

    fun setFilters(filters: List<OptionItem>) {
        mutableFilters.value = filters
        // Commits the list and sends it to the search, but leaves the draft and the sheet as they
        // are.
        publishFilterMap(filters)
    }

    override fun setOptions(filters: List<OptionItem>)  {
        appliedFilters.value = filters
    }

    override fun refresh() {
        mutableFilters.value = appliedFilters.value
        mutableFilters.value?.let { publishFilterMap(it) }
        mutableSheetState.value = FilterSheetState.CLOSED
    }

    // Resets the selected filter, or every filter when none is selected.
    override fun reset() {
        appliedFilters.value = appliedFilters.value?.map {
            if (it.id == mutableSelectedFilter.value || mutableSelectedFilter.value == null) {
                OptionListUtils.copyOption(it)
            } else {
                it
            }
        }
    }

    class FilterOrderComparator : Comparator<SearchFilter> {
        override fun compare(a: SearchFilter, b: SearchFilter): Int =
            compareValues(a.position, b.position)
    }

    // Passes the checked state of every selectable item, keyed by filter id, to the search.
    private fun publishFilterMap(filters: List<OptionItem>) {
        val filterMap = filters.mapNotNull { option ->
            when (option) {
                is OptionItem.SingleSelect -> {
                    // For example, a single-select filter sort with item a checked and item b
                    // unchecked gives sort to {a=true, b=false}. Duplicate ids keep the last
                    // entry.
                    option.id to option.items.associate { it.id to it.isChecked }
                }
                is OptionItem.MultiSelect -> {
                    option.id to option.items.associate { it.id to it.isChecked }
                }
                is OptionItem.Toggle -> null
                is OptionItem.Button2 -> null
            }
        }.toMap()
        searchResultsContext.search(filterMap)
    }

    private fun findFilterLabel(filterId: String?): String {
        // Only a null id falls back to the all-filters label. Otherwise the title of the first
        // option with that id is used.
        return filterId?.let {
            filters.value?.firstOrNull { filter ->
                filter.id == filterId
            }?.title.toString()
        } ?: resources.getString(AppResourceIds.allFiltersLabel)
    }
}
