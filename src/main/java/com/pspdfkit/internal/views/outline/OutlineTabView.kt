package com.pspdfkit.internal.views.outline

import android.content.Context
import android.widget.FrameLayout
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.configuration.theming.OutlineViewStyle
import com.pspdfkit.internal.model.InternalPdfDocument

/**
 * A tab of the outline view (outline, annotations, embedded files, ...), listing items of type [T].
 */
internal abstract class OutlineTabView<T>(context: Context) : FrameLayout(context) {

    /** Told when the user taps an item of a tab. */
    fun interface OnItemTappedListener<T> {
        fun onItemTapped(view: OutlineTabView<T>, item: T)
    }

    /** The tab's title. */
    abstract val title: String

    /** The id of the button that selects the tab. */
    abstract val tabButtonId: Int

    /** Called with the loaded document, or null when there is none. */
    open fun onDocumentLoaded(document: InternalPdfDocument?, configuration: PdfConfiguration) {}

    /** Called when the outline's theme changes. */
    open fun onThemeChanged(themeConfiguration: OutlineViewStyle) {}
}
