// Stand-in for the PDF SDK's preset toolbar grouping rule (no registry serves the SDK; the toolbar is not rebuilt), written from its subclass: the groups to show for a toolbar's capacity.
package com.pspdfkit.ui.toolbar.grouping.presets

import android.content.Context

abstract class PresetMenuItemGroupingRule(protected val context: Context) {

    /** The items and groups to show when the toolbar has room for [capacity] of its [itemsCount] items. */
    abstract fun getGroupPreset(capacity: Int, itemsCount: Int): List<MenuItem>

    /** Whether an item of a generated group can be selected. */
    open fun areGeneratedGroupItemsSelectable(): Boolean = false
}
