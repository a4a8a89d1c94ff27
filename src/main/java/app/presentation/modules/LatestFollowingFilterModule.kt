/*
 * Builds toggle options for the following-list filters and passes the checked ones back to the
 * screen's filter handler. onModuleChanged casts the incoming entity and hands it to loadFilters,
 * which fills the LiveData that filtersLiveDataValue exposes. applyFilters later turns the user's
 * toggles into a list of names for FilteredPodcastsViewModel.FilterOptions. Labels come from the
 * injected Resources through the FilterOption table.
 */
package app.presentation.modules

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.browse.ModuleContext
import app.browse.ModuleViewModel
import app.di3.ServiceLocator
import app.follow.viewmodel.FilteredPodcastsViewModel
import app.model.ModuleEntity
import app.model.DownloadStatus2
import app.model.LatestFollowingFiltersModuleEntity
import app.model.ModuleType
import app.resources.AppResourceIds
import component.option.OptionItem
import javax.inject.Inject

class LatestFollowingFilterModule(val moduleContext: ModuleContext) : ModuleViewModel<ModuleEntity>() {

    @Inject
    lateinit var resources: Resources

    override val repository: ModuleContext get() = moduleContext

    override val moduleType: ModuleType
        get() = ModuleType.CLIENT_LATEST_FOLLOWING_FILTERS

    /**
     * The cast runs on every read and succeeds only when the ModuleContext passed in is a
     * FilteredPodcastsViewModel.FilterOptions; otherwise applyFilters throws ClassCastException.
     */
    private val latestModuleContext
        get() = moduleContext as FilteredPodcastsViewModel.FilterOptions

    private val _filtersLiveData = MutableLiveData<List<OptionItem>>()
    private val filters: LiveData<List<OptionItem>>
        get() = _filtersLiveData

    val filtersLiveDataValue: LiveData<List<OptionItem>>
        get() = filters

    init {
        // Injection has to happen here because loadFilters reads the lateinit resources field.
        ServiceLocator.get().inject(this)
    }

    override fun onModuleChanged(item: ModuleEntity) {
        val filterItem = item as LatestFollowingFiltersModuleEntity
        loadFilters(filterItem)
    }

    enum class FilterOption(val filterType: DownloadStatus2, val labelResId: Int) {
        DOWNLOADED(DownloadStatus2.DOWNLOADED, AppResourceIds.downloaded)
    }

    protected fun loadFilters(filterItem: LatestFollowingFiltersModuleEntity) {
        // Options are built only while the LiveData value is null or empty, so once it is filled,
        // later module changes keep the first list.
        filters.value?.takeIf { it.isNotEmpty() } ?: run {
            _filtersLiveData.setValue(
                filterItem.availableFilters.map { item ->
                    OptionItem.Toggle(
                        id = item.name,
                        label = resources.getString(getLabelResId(item)),
                        false,
                        false
                    )
                }
            )
        }
    }

    /**
     * Looks up the label through FilterOption. first throws NoSuchElementException for a status
     * with no entry, and DOWNLOADED is the only entry listed.
     */
    private fun getLabelResId(linkedEvent: DownloadStatus2): Int {
        return FilterOption.entries.first { it.filterType == linkedEvent }.labelResId
    }

    fun applyFilters(filters: List<OptionItem>) {
        // Each option is cast to Toggle. Unchecked ones map to null and drop out, so only the
        // names of checked statuses that findByName resolves are passed on.
        latestModuleContext.applyFilters(
            filters.mapNotNull { option ->
                DownloadStatus2.findByName(option.id).takeIf { (option as OptionItem.Toggle).isChecked }?.name
            }
        )
    }
}
