// Stand-in for the PDF SDK's undoable change (no registry serves the SDK): the type every edit implements.
package com.pspdfkit.undo.edit

interface Edit
