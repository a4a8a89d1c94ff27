// Stand-in for the PDF SDK's screen-shape helper (no registry serves the SDK): whether the screen suits two pages side by side.
package com.pspdfkit.internal.utilities

import android.content.Context
import android.content.res.Configuration

internal object PresenterComponent {
    /** A tablet-sized screen (600dp and wider at its narrowest) held in landscape. */
    fun prefersDoublePageLayout(context: Context): Boolean {
        val configuration = context.resources.configuration
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.smallestScreenWidthDp >= 600
    }
}
