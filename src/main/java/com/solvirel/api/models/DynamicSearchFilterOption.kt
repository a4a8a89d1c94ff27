/*
 * One selectable option of a filter, with key, label, a position number and whether it starts
 * selected.
 */
package com.solvirel.api.models

import fa.c_2

data class DynamicSearchFilterOption(

    @c_2("key")
    val key: String,

    @c_2("label")
    val label: String,

    @c_2("position")
    val position: Int,

    @c_2("selected_by_default")
    val selectedByDefault: Boolean,
)
