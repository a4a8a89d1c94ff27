/*
 * Holds one thumbnail's page index, horizontal offset and size.
 */
package com.pspdfkit.internal.ui.thumbnail

import com.pspdfkit.utils.Size

internal data class ThumbnailPosition constructor(
        val pageIndex: Int,
        val thumbnailPositionX: Int,
        val thumbnailSize: Size
)
