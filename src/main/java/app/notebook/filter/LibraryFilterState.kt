/*
 * Keeps the notebook filter options in one shared singleton, and a filter counts as selected only
 * when its matching Toggle is checked.
 */
package app.notebook.filter

import component.option.OptionItem

/**
 * Хранит текущие параметры фильтров блокнота.
 */
object LibraryFilterState {

    var options: List<OptionItem> = emptyList()

    fun isFilterSelected(filterType: String): Boolean =
        (options.find { it.id == filterType } as? OptionItem.Toggle)?.isChecked ?: false
}
