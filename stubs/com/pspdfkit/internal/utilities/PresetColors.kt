// Stand-in for the PDF SDK's preset colours (no registry serves the SDK): the text colours offered for custom stamps.
package com.pspdfkit.internal.utilities

internal object PresetColors {
    /** Black, red, blue, green and orange; the creator starts on the third. */
    val customStampColors = listOf(0xFF000000.toInt(), 0xFFD32F2F.toInt(), 0xFF1976D2.toInt(), 0xFF388E3C.toInt(), 0xFFF57C00.toInt())
}
