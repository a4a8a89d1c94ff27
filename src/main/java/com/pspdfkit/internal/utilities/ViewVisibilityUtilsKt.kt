package com.pspdfkit.internal.utilities

import android.view.View

/**
 * Sets this instance View visibility.
 *
 * @param isVisible Is this view visible ? [View.VISIBLE]: [View.GONE].
 */
@JvmSynthetic
fun View.setVisible(isVisible: Boolean) {
    // False uses GONE, not INVISIBLE, so the view takes no layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
