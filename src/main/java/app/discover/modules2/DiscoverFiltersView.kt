package app.discover.modules2

import androidx.lifecycle.LiveData
import component.option.OptionItem

/**
 * A module host that shows filter options and takes the chosen ones back.
 */
interface DiscoverFiltersView : FilterListener {
    val filters: LiveData<List<OptionItem>>?

    fun showFilters(filters: List<OptionItem>)

    fun showResults(results: List<OptionItem>)

    /**
     * Sets the filter title; by default the title is ignored.
     */
    fun setTitle2(title: String?) {}
}
