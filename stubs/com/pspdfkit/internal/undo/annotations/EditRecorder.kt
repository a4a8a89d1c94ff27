// Stand-in for the PDF SDK's edit recorder (no registry serves the SDK): takes the edits made on a document, for undo.
package com.pspdfkit.internal.undo.annotations

import com.pspdfkit.undo.edit.Edit

fun interface EditRecorder {
    fun record(edit: Edit)
}
