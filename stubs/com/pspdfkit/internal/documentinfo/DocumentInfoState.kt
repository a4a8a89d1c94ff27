// Stand-in for the PDF SDK's document info screen state (no registry serves the SDK): its rows, style, and whether it is editing, read-only or failed to save.
package com.pspdfkit.internal.documentinfo

import com.pspdfkit.internal.configuration.theming.OutlineViewStyle
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoGroup

internal data class DocumentInfoState(
    val themeConfiguration: OutlineViewStyle? = null,
    val isEditing: Boolean = false,
    val hasError: Boolean = false,
    val isReadOnly: Boolean = false,
    val groups: List<DocumentInfoGroup> = emptyList(),
) {
    /** A read-only document can't be edited, so the edit button is hidden. */
    val isFabHidden: Boolean get() = isReadOnly
}
