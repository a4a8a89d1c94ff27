package com.pspdfkit.internal.utilities

/**
 * Joins texts for display.
 */
internal object CrosslinkSource {

    /** The non-empty [parts] joined with [separator]. */
    @JvmStatic
    fun join(separator: String, vararg parts: String?): String = parts.filterNot { it.isNullOrEmpty() }.joinToString(separator)
}
