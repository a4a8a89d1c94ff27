/*
 * Maps a toolbar's capacity to a fixed list of menu entries for the annotation creation toolbar.
 * The constructor fills five lists once from the grouping rules, and getGroupPreset only picks one
 * of them by capacity, so the lists must be complete before any lookup. Each list has as many
 * entries as its name says, and the wider lists split combined groups into separate entries.
 */
package com.pspdfkit.internal.ui.toolbar.grouping.presets

import android.content.Context
import com.pspdfkit.R
import com.pspdfkit.internal.ui.toolbar.grouping.ToolbarGroupingRule
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.DRAWING_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.DRAWING_GROUP_NO_ERASER
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.DRAWING_GROUP_PLUS_MEASUREMENTS
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.MARKUP_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.MARKUP_GROUP_EXTRA
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.MEASUREMENTS_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.MULTIMEDIA_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.UNDO_REDO_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.WRITING_AND_MULTIMEDIA_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.AnnotationCreationToolbarItemGroups.WRITING_GROUP
import com.pspdfkit.ui.toolbar.grouping.presets.MenuItem
import com.pspdfkit.ui.toolbar.grouping.presets.PresetMenuItemGroupingRule
import java.util.EnumSet

/**
 * Grouping rule for the default annotation creation toolbar item implementation. Provides groups for
 * 4, 5, 6 (from 6 to 8 exclusive), 8 items.
 *
 * For any other number of items the group with 9 items is returned.
 */
internal class AnnotationCreationGroupingRule constructor(
    context: Context,
    groupingRules: EnumSet<ToolbarGroupingRule>,
) : PresetMenuItemGroupingRule(context) {
    // Group with 4 items.
    private val fourItemGroup = ArrayList<MenuItem>(4)

    // Group with 5 items.
    private val fiveItemGroup = ArrayList<MenuItem>(5)

    // Group with 6 items.
    private val sixItemGroup = ArrayList<MenuItem>(6)

    // Group with 8 items.
    private val eightItemGroup = ArrayList<MenuItem>(8)

    // Group with 9 items.
    private val nineItemGroup = ArrayList<MenuItem>(9)

    /**
     * Runs once per instance and the lists are never rebuilt, so a different rule set needs a new
     * instance.
     */
    init {
        // An empty set is rejected because it would leave every list empty; since
        // MEASUREMENT_TOOLS is the enum's only constant, any set that passes this check fills all
        // five lists.
        if (groupingRules.isEmpty()) {
            throw IllegalArgumentException("Grouping rules may not be empty.")
        }
        // We only have one grouping rule at the moment.
        if (groupingRules.contains(ToolbarGroupingRule.MEASUREMENT_TOOLS)) {
            // Four slots: drawing and measurement share DRAWING_GROUP_PLUS_MEASUREMENTS, and undo
            // and redo share one entry.
            fourItemGroup.add(MARKUP_GROUP_EXTRA)
            fourItemGroup.add(DRAWING_GROUP_PLUS_MEASUREMENTS)
            fourItemGroup.add(MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker))
            fourItemGroup.add(UNDO_REDO_GROUP)

            // Five slots: measurements get their own entry, split out of the combined drawing
            // group used for four slots.
            fiveItemGroup.add(MARKUP_GROUP_EXTRA)
            fiveItemGroup.add(DRAWING_GROUP)
            fiveItemGroup.add(MEASUREMENTS_GROUP)
            fiveItemGroup.add(MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker))
            fiveItemGroup.add(UNDO_REDO_GROUP)

            // Six slots: markup uses MARKUP_GROUP instead of MARKUP_GROUP_EXTRA, and writing and
            // multimedia are added as one combined entry.
            sixItemGroup.add(MARKUP_GROUP)
            sixItemGroup.add(WRITING_AND_MULTIMEDIA_GROUP)
            sixItemGroup.add(DRAWING_GROUP)
            sixItemGroup.add(MEASUREMENTS_GROUP)
            sixItemGroup.add(MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker))
            sixItemGroup.add(UNDO_REDO_GROUP)

            // Eight slots: writing and multimedia are split, and the eraser leaves the drawing
            // group to become a standalone item.
            eightItemGroup.add(MARKUP_GROUP)
            eightItemGroup.add(WRITING_GROUP)
            eightItemGroup.add(DRAWING_GROUP_NO_ERASER)
            eightItemGroup.add(MEASUREMENTS_GROUP)
            eightItemGroup.add(MULTIMEDIA_GROUP)
            eightItemGroup.add(MenuItem(R.id.pspdf__annotation_creation_toolbar_item_eraser))
            eightItemGroup.add(MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker))
            eightItemGroup.add(UNDO_REDO_GROUP)

            nineItemGroup.add(MARKUP_GROUP)
            nineItemGroup.add(WRITING_GROUP)
            nineItemGroup.add(DRAWING_GROUP_NO_ERASER)
            nineItemGroup.add(MEASUREMENTS_GROUP)
            nineItemGroup.add(MULTIMEDIA_GROUP)
            nineItemGroup.add(MenuItem(R.id.pspdf__annotation_creation_toolbar_item_eraser))
            nineItemGroup.add(MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker))
            // Undo and redo become separate items here instead of UNDO_REDO_GROUP, which makes the
            // ninth entry.
            nineItemGroup.add(MenuItem(R.id.pspdf__annotation_creation_toolbar_item_undo))
            nineItemGroup.add(MenuItem(R.id.pspdf__annotation_creation_toolbar_item_redo))
        }
    }

    /**
     * Returns the stored list itself, so every call with the same capacity yields the same mutable
     * instance. Any capacity not matched by the 4, 5, 6–7 or 8 branches reaches the nine-entry
     * list whatever itemsCount is: capacity 7 gives the six-entry list, while 3 or 12 give the
     * nine-entry list.
     */
    override fun getGroupPreset(capacity: Int, itemsCount: Int): List<MenuItem> =
        when (capacity) {
            4 -> fourItemGroup
            5 -> fiveItemGroup
            in 6 until 8 -> sixItemGroup
            8 -> eightItemGroup
            in 9 until itemsCount -> nineItemGroup
            else -> nineItemGroup
        }

    /**
     * Returns true regardless of capacity or grouping rules.
     */
    override fun areGeneratedGroupItemsSelectable(): Boolean = true
}
