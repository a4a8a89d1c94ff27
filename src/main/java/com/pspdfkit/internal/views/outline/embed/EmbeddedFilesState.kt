package com.pspdfkit.internal.views.outline.embed

import com.pspdfkit.document.files.EmbeddedFile
import com.pspdfkit.internal.configuration.theming.OutlineViewStyle

/**
 * A data class representing the state of the embedded files used to render the embedded files
 * view.
 *
 * @param embeddedFiles The list of embedded files.
 * @param themeConfiguration The style used to theme the view.
 */
internal data class EmbeddedFilesState(
    val embeddedFiles: List<EmbeddedFile>? = emptyList(),
    val themeConfiguration: OutlineViewStyle? = null,
)
