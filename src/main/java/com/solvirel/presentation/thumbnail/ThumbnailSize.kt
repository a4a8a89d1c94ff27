/*
 * Maps a pixel size to one of four thumbnail size buckets, each backed by a dimension resource.
 */
package com.solvirel.presentation.thumbnail

import android.content.res.Resources
import app.resources.DimenRes

enum class ThumbnailSize(val sizeRes: Int) {
    LARGE(DimenRes.thumbnailSizeLarge),
    MEDIUM(DimenRes.thumbnailSizeMedium),
    SMALL(DimenRes.thumbnailSizeSmall),
    TINY(DimenRes.thumbnailSizeTiny);

    companion object {
        /**
         * Returns the first entry in declared order whose dimension is at most pixelSize; if none
         * qualifies, it returns LARGE.
         */
        fun fromPixelSize(pixelSize: Int, resources: Resources): ThumbnailSize =
            values().firstOrNull {
                pixelSize >= resources.getDimensionPixelSize(it.sizeRes)
            } ?: LARGE
    }
}
