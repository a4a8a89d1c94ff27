/*
 * Pairs a filter key with a display type and options, reusing DynamicSearchFilter's DisplayType
 * and the shared option model.
 */
package com.solvirel.api.models

import fa.c_2

data class DynamicSearchResultFilter(

    @c_2("key")
    val key: String,

    @c_2("display_type")
    val displayType: DynamicSearchFilter.DisplayType,

    @c_2("options")
    val options: List<DynamicSearchFilterOption>,
)
