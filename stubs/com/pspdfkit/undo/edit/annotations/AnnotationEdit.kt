// Stand-in for the PDF SDK's annotation change (no registry serves the SDK): the page and object number of the changed annotation.
package com.pspdfkit.undo.edit.annotations

import com.pspdfkit.undo.edit.Edit

abstract class AnnotationEdit(val pageIndex: Int, val objectNumber: Int) : Edit
