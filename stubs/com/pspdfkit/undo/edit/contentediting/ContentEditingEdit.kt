// Stand-in for the PDF SDK's content editing change (no registry serves the SDK): the type every text block edit implements.
package com.pspdfkit.undo.edit.contentediting

import com.pspdfkit.undo.edit.Edit

interface ContentEditingEdit : Edit
