/*
 * Holds a context and builds each toolbar style only on first access. Theme attributes are read
 * once per style, and never for a style that is not used.
 */
package com.pspdfkit.internal.configuration.theming

import android.content.Context

/**
 * Lazily loads toolbar styles.
 */
internal class LazyToolbarStyles(private val context: Context) {
    val contextualToolbarStyle by lazy { ContextualToolbarStyle(context) }

    val mainToolbarStyle by lazy { MainToolbarStyle(context) }
}
