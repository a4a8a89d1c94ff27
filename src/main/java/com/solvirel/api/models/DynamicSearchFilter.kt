/*
 * Describes one search filter with its key, label, whether one or several options may be chosen,
 * how its options are shown and the selectable options.
 */
package com.solvirel.api.models

import fa.c_2

data class DynamicSearchFilter(

    @c_2("key")
    val key: String,

    @c_2("label")
    val label: String,

    @c_2("selection_type")
    val selectionType: SelectionType,

    @c_2("display_type")
    val displayType: DisplayType,

    @c_2("is_dynamic")
    val isDynamic: Boolean,

    @c_2("options")
    val options: List<DynamicSearchFilterOption>,
) {
    enum class SelectionType {
        @c_2("single")
        SINGLE,

        @c_2("multiple")
        MULTIPLE,
    }

    /**
     * Also used by DynamicSearchResultFilter for its displayType.
     */
    enum class DisplayType {
        @c_2("list")
        LIST,

        @c_2("carousel")
        CAROUSEL,
    }
}
