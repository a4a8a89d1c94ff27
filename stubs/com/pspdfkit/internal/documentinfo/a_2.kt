// Stand-in for the PDF SDK's document info visibility checks (no registry serves the SDK), under the short name DocumentInfoComposable calls.
package com.pspdfkit.internal.documentinfo

import android.content.Context
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoGroup
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem

internal object a_2 {
    /** Whether the group has no rows. */
    fun a(group: DocumentInfoGroup, state: DocumentInfoState): Boolean = group.items.none { !a(it, state) }

    /** Whether the group is left out: it has no rows, or, outside editing, none with a title. */
    fun a(group: DocumentInfoGroup, context: Context, isEditing: Boolean): Boolean =
        group.items.isEmpty() || (!isEditing && group.items.all { it.labelTitle.isEmpty() })

    /** Whether the row is left out: a row without a title has nothing to show. */
    fun a(item: DocumentInfoItem, state: DocumentInfoState): Boolean = item.labelTitle.isEmpty()
}
