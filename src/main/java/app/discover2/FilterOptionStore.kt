/*
 * Keeps one process-wide list of option groups, which the top charts filter reads to restore its
 * toggle states; each getter finds a group by a fixed id and returns it only when it is a
 * multi-select.
 */
package app.discover2

import component.option.OptionItem
import component.option.OptionListUtils

/**
 * Holds the current filter options and looks up the filter groups by their id.
 */
object FilterOptionStore {
    private var options: List<OptionItem> = emptyList()

    /**
     * Replaces the whole list; groups absent from the new list are no longer found.
     */
    fun setOptions(options: List<OptionItem>) {
        this.options = options
    }

    fun getOptions(): List<OptionItem> = options

    fun clearOptions() {
        options = emptyList()
    }

    fun getFormatsOption(): OptionItem.MultiSelect? =
        OptionListUtils.findOptionById(options, "formats") as? OptionItem.MultiSelect

    fun getInterestsOption(): OptionItem.MultiSelect? =
        OptionListUtils.findOptionById(options, "interests") as? OptionItem.MultiSelect

    fun getCatalogOption(): OptionItem.MultiSelect? =
        OptionListUtils.findOptionById(options, "catalog") as? OptionItem.MultiSelect
}
