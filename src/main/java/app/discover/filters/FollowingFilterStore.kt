/*
 * Shared toggle options for the following feed; a filter counts as enabled only when a Toggle with
 * that id exists and is checked.
 */
package app.discover.filters

import component.option.OptionItem

object FollowingFilterStore {
    var options: List<OptionItem> = emptyList()

    fun isFilterEnabled(filterType: String): Boolean =
        options.find { option -> option.id == filterType }.let { option ->
            if (option is OptionItem.Toggle) option.isChecked else false
        }
}
