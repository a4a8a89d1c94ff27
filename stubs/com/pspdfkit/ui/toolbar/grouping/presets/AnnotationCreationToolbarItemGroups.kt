// Stand-in for the PDF SDK's annotation creation toolbar groups (no registry serves the SDK; the toolbar is not rebuilt), written from their one user: each group by its id, holding the toolbar items that res defines.
package com.pspdfkit.ui.toolbar.grouping.presets

import com.pspdfkit.R

object AnnotationCreationToolbarItemGroups {
    @JvmField val MARKUP_GROUP = MenuItem(R.id.pspdf__annotation_creation_toolbar_group_markup)
    @JvmField val MARKUP_GROUP_EXTRA = MenuItem(R.id.pspdf__annotation_creation_toolbar_group_markup_extra)
    @JvmField val WRITING_GROUP = MenuItem(R.id.pspdf__annotation_creation_toolbar_group_writing)
    @JvmField val WRITING_AND_MULTIMEDIA_GROUP = MenuItem(R.id.pspdf__annotation_creation_toolbar_group_writing_and_multimedia)
    @JvmField val MULTIMEDIA_GROUP = MenuItem(R.id.pspdf__annotation_creation_toolbar_group_multimedia)
    @JvmField val DRAWING_GROUP = MenuItem(
        R.id.pspdf__annotation_creation_toolbar_group_drawing,
        intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_eraser),
    )
    @JvmField val DRAWING_GROUP_NO_ERASER = MenuItem(R.id.pspdf__annotation_creation_toolbar_group_drawing_no_eraser)
    @JvmField val DRAWING_GROUP_PLUS_MEASUREMENTS = MenuItem(
        R.id.pspdf__annotation_creation_toolbar_group_drawing_plus_measurements,
        intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_eraser),
    )
    @JvmField val MEASUREMENTS_GROUP = MenuItem(R.id.pspdf__annotation_creation_toolbar_group_measurements)
    @JvmField val UNDO_REDO_GROUP = MenuItem(
        R.id.pspdf__annotation_creation_toolbar_group_undo_redo,
        intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo),
    )
}
