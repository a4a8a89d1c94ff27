/*
 * Holds shared category filter options and looks up their single-select "category" entry, or null.
 */
package app.discover.filters

import component.option.OptionItem
import component.option.OptionListUtils

object CategoryFilterStore {
    var options: List<OptionItem> = emptyList()

    fun getCategoryOption(): OptionItem.SingleSelect? =
        OptionListUtils.findOptionById(options, "category") as? OptionItem.SingleSelect

}
