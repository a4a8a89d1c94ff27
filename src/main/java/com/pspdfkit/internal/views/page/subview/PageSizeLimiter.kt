package com.pspdfkit.internal.views.page.subview

import com.pspdfkit.internal.datastructures.Size2
import com.pspdfkit.internal.datastructures.area
import com.pspdfkit.internal.datastructures.scale
import kotlin.math.sqrt

/**
 * Scale down the provided size to fit within the maximum pixel size(scaling up is not possible using this method).
 * Note: The resulting size might not be the exact maximum pixel count due to rounding issues.
 * @param pageViewSize Page view size. Can be empty or tiny.
 * @param maximumPixelCount Absolute maximum pixel count that the given size can have. This must be greater than `0`.
 * @return Returns a renderable size, where the height * width is equal or smaller to the maximumPixelCount.
 * If scaling was applied, it also maintains the original ratio.
 */
internal fun limitToPixelCount(pageViewSize: Size2, maximumPixelCount: Int): Size2 {
    // A zero page area or a zero pixel budget gives an empty size. Callers check for a positive
    // width and height before rendering.
    if (pageViewSize.area() == 0
        || maximumPixelCount == 0
    ) {
        // Can't possibly render anything.
        return Size2.empty()
    }
    // Calculate the current pixel count.
    val pageSizePixelCount = pageViewSize.width * pageViewSize.height
    return if (pageSizePixelCount > maximumPixelCount) {
        // Calculate the scale factor that will result in pages having maximum pixels given
        // the width and height ratio.
        // Keep the ratio between the width and height.
        pageViewSize.scale(sqrt(maximumPixelCount.toFloat() / pageSizePixelCount))
    } else {
        // No need for scaling, return the original size.
        pageViewSize
    }
}
