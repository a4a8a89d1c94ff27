// Stand-in for the PDF SDK's annotation transform mode, under the name the code uses (no registry serves the SDK): the mode a touch on an annotation is handled in; no caller names a mode yet.
package com.pspdfkit.internal.views.annotations

enum class ChapterDocument
